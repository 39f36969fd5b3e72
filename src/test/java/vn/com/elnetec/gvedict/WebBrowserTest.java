/*
 * Exercises the web browser fragment inside MainActivity through its views and Robolectric's
 * ShadowWebView, which records loaded urls and evaluated scripts instead of running pages. Every
 * test starts with the web tab open. The tests cover loading a typed address, recording page
 * history and toggling the bookmark star, and loading a bookmark chosen in WebHisAndFavActivity.
 * They also cover the selection menu's lookup and speech items and hiding the action bar on the
 * web tab.
 */
package vn.com.elnetec.gvedict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserTest extends AppTestBase {

    private GVEDictWebview webView;
    private ShadowWebView engine;
    private EditText urlField;

    @Before
    public void openWeb() {
        // The fragment's views sit in the activity's container, so after the tab opens they can be
        // found through the activity.
        click(R.id.btn_web);
        webView = activity.findViewById(R.id.webview_br);
        engine = shadowOf(webView);
        urlField = activity.findViewById(R.id.edt_url);
    }

    @Test
    public void goLoadsTheTypedAddress() {
        urlField.setText("example.org");
        click(R.id.img_btn_go_url);
        assertEquals("http://example.org", engine.getLastLoadedUrl());

        urlField.setText("https://example.org/a");
        // Enter in the field also loads, and an address that already has https is kept as typed.
        urlField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("https://example.org/a", engine.getLastLoadedUrl());
        // With the cursor at the end, DEL removes the last character and leaves the trailing
        // slash.
        urlField.setSelection(urlField.length());
        urlField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("https://example.org/", urlField.getText().toString());
    }

    @Test
    public void finishedPageGoesToHistoryAndStarTogglesItsBookmark() {
        WebViewClient client = engine.getWebViewClient();
        // The request is a proxy that answers false to its boolean queries, such as
        // isForMainFrame, and the error is null. The error comes first, and the later finished
        // page is still recorded.
        client.onReceivedError(webView, (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> false), null);
        client.onPageStarted(webView, "http://example.org/", null);
        // The finished page's url becomes the newest web history entry.
        client.onPageFinished(webView, "http://example.org/");
        assertEquals("http://example.org/", dataAccess.getWebHistory().get(0).getUrl());

        ImageButton star = activity.findViewById(R.id.img_btn_fav_web);
        // The first click adds the bookmark: a dialog confirms it, the url is stored and the star
        // shows the on drawable.
        click(R.id.img_btn_fav_web);
        assertEquals("Đã thêm vào đánh dấu", message(latestDialog()));
        assertTrue(dataAccess.isUrlBookmarked("http://example.org/"));
        assertEquals(R.drawable.img_fav_on, shadowOf(star.getDrawable()).getCreatedFromResId());

        // A second click removes it, with its own message.
        click(R.id.img_btn_fav_web);
        assertEquals("Đã xoá ra khỏi đánh dấu", message(latestDialog()));
        assertFalse(dataAccess.isUrlBookmarked("http://example.org/"));
    }

    @Test
    public void chosenWebBookmarkLoadsInTheBrowser() {
        dataAccess.addWebHistory("http://a.example/", "A");
        dataAccess.addWebBookmark("B", "http://b.example/");
        // The menu button starts WebHisAndFavActivity for a result, and the test builds that
        // activity from the recorded request.
        click(R.id.img_btn_menu_action);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        WebHisAndFavActivity lists = Robolectric.buildActivity(WebHisAndFavActivity.class, request.intent).setup().get();
        // The page added to history shows at the top of the history list, by its title A.
        assertEquals("A", ((Bookmark) ((ListView) lists.findViewById(R.id.lst_web_his)).getItemAtPosition(0)).getTitle());

        ((ListView) lists.findViewById(R.id.lst_web_fav)).performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(lists).getResultCode());
        // The result goes back to MainActivity as the system would pass it, after which the
        // browser loads the bookmarked url.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(lists).getResultIntent());
        assertEquals("http://b.example/", engine.getLastLoadedUrl());
    }

    /**
     * Set by onDestroyActionMode, so it tells whether the selection mode was finished.
     */
    private boolean closed;

    /**
     * Starts a floating selection mode whose callback adds a Copy item. GVEDictWebview replaces
     * that menu with its action list, so the returned menu holds only the app's items.
     */
    private Menu startSelection() {
        closed = false;
        return webView.startActionMode(new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                menu.add("Copy");
                return true;
            }
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
            public void onDestroyActionMode(ActionMode mode) {
                closed = true;
            }
        }, ActionMode.TYPE_FLOATING).getMenu();
    }

    @Test
    public void selectionMenuLooksUpOrSpeaksTheSelectedText() {
        Menu menu = startSelection();
        // Copy is gone, leaving the two items of the action list.
        assertEquals(2, menu.size());
        assertEquals("Tra cứu", menu.getItem(0).getTitle().toString());
        // Choosing an item queues the selection script. The test then answers with a JSON-quoted
        // string, as evaluateJavascript would.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        assertEquals("window.getSelection().toString()", engine.getLastEvaluatedJavascript());
        engine.getLastEvaluatedJavascriptCallback().onReceiveValue("\"Haus\"");
        // Choosing the item finished the selection mode.
        assertTrue(closed);
        Intent lookup = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsDiaglog.class.getName(), lookup.getComponent().getClassName());
        // The lookup item opens DetailsDiaglog with the unquoted text.
        assertEquals("Haus", lookup.getStringExtra("wordtosearch"));

        menu = startSelection();
        assertEquals("Nghe", menu.getItem(1).getTitle().toString());
        menu.performIdentifierAction(menu.getItem(1).getItemId(), 0);
        // The JSON string decodes to text with non-ASCII letters, which is then spoken through
        // TextToSpeech.
        engine.getLastEvaluatedJavascriptCallback().onReceiveValue("\"schöne Grüße\"");
        assertEquals("schöne Grüße", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        startSelection();
        // Switching tabs while a selection is open finishes the selection mode.
        click(R.id.btn_fav);
        assertTrue(closed);
    }

    @Test
    public void actionBarHidesWhileWebShows() {
        // The action bar is hidden on the web tab and shown again on the history tab.
        assertFalse(activity.getSupportActionBar().isShowing());
        click(R.id.btn_his);
        assertTrue(activity.getSupportActionBar().isShowing());
    }
}
