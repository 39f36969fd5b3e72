/*
 * Before each test, builds MainActivity through setup so its onCreate installs the database, then
 * opens a DataAccess on the same file to seed and check data. The helpers click a view and then
 * idle the main looper so posted work such as fragment commits runs. Others fetch the newest
 * dialog after idling and read text out of dialogs and views.
 */
package vn.com.elnetec.gvedict;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as a user does, on its main screen, with the database it installs. */
public abstract class AppTestBase {

    protected MainActivity activity;
    protected DataAccess dataAccess;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opened after setup, when the file is already in place.
        dataAccess = new DataAccess(activity.getExternalFilesDir(null) + "/gvedict");
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Dialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    protected static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    protected static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
