/*
 * Gives every text-selection action mode a menu holding one item per string in the action list,
 * using the list index as both item id and order. Choosing an item reads the page's current
 * selection through JavaScript and hands the item title and the selected text to the
 * ActionSelectListener. The action mode is then finished. After the action list changes,
 * refreshActionMenu can rebuild a menu that is already open.
 */
package vn.com.elnetec.gvedict;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A web view whose text-selection menu holds only the entries of its action list; choosing one
 * hands the selected text to the ActionSelectListener.
 */
public class GVEDictWebview extends WebView implements MenuItem.OnMenuItemClickListener {

    private List<String> actionList = new ArrayList<String>();
    private ActionSelectListener actionSelectListener;
    /**
     * The mode started most recently; null before any selection and after dismissActionMenu.
     */
    private ActionMode actionMode;

    public GVEDictWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActionList(List<String> actionList) {
        this.actionList = actionList;
    }

    public void setActionSelectListener(ActionSelectListener actionSelectListener) {
        this.actionSelectListener = actionSelectListener;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        // The platform builds the mode first, and its callback may add items of its own, such as
        // Copy. refreshActionMenu then clears those and puts the action list in their place.
        actionMode = super.startActionMode(callback, type);
        refreshActionMenu();
        return actionMode;
    }

    public void refreshActionMenu() {
        // There is no menu to rebuild until a selection has started.
        if (actionMode == null) {
            return;
        }
        Menu menu = actionMode.getMenu();
        menu.clear();
        for (int i = 0; i < actionList.size(); i++) {
            // Example: an action list of two entries gives items with ids 0 and 1 in that order,
            // each handled by this view.
            menu.add(Menu.NONE, i, i, actionList.get(i)).setOnMenuItemClickListener(this);
        }
    }

    public void dismissActionMenu() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The listener gets the item title as the action name.
        final String action = item.getTitle().toString();
        // The script result arrives later through the callback on the UI thread.
        evaluateJavascript("window.getSelection().toString()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // Wrapping the value in brackets makes a one-element JSON array, so getString(0)
                // unescapes it: the value "Haus" with its quotes becomes Haus. Malformed JSON is
                // rethrown as an unchecked exception.
                try {
                    // The result comes as a JSON string.
                    actionSelectListener.onActionSelected(action, new JSONArray("[" + value + "]").getString(0));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // Runs without waiting for the script result. finish calls the mode callback's
        // onDestroyActionMode, and clearing the field makes a second dismiss a no-op.
        dismissActionMenu();
        return true;
    }
}
