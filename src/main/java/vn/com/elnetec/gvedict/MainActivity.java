/*
 * Entry screen. On creation it makes sure the dictionary database file exists in the app's
 * external files directory, then shows the bookmark fragment in the container. Three buttons swap
 * the container between the bookmark, history and web browser fragments, each kept as a single
 * instance. Other screens open the same file path with a read-write DataAccess that does not
 * create the file, so they depend on installDatabase having run here first.
 */
package vn.com.elnetec.gvedict;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.util.Scanner;

/**
 * The main screen: bookmarks, history and the web browser, one at a time in the container.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    // One instance each: the fragments keep their views and reload in onAttach.
    private Fragment favoriteFragment = new FavoriteFragment();
    private Fragment historyFragment = new HistoryFragment();
    private Fragment webBrowserFragment = new WebBrowserFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before showFragment and before any DataAccess opens this path, since read-write
        // opening fails on a missing file.
        installDatabase(getExternalFilesDir(null).toString() + "/gvedict");
        findViewById(R.id.btn_fav).setOnClickListener(this);
        findViewById(R.id.btn_his).setOnClickListener(this);
        findViewById(R.id.btn_web).setOnClickListener(this);
        showFragment(favoriteFragment);
    }

    // On first start the database is built from the SQL script in the assets.
    private void installDatabase(String dbLocation) {
        // An existing file is left untouched, so the script runs only when no file is present, as
        // on first start.
        if (new File(dbLocation).exists()) {
            return;
        }
        // The script is split at every semicolon and the pieces run in order. The script must
        // therefore contain semicolons only at statement ends.
        try (Scanner script = new Scanner(getAssets().open("gvedict.sql"), "UTF-8").useDelimiter(";")) {
            // openOrCreateDatabase creates the file, which the existence check above then sees on
            // later starts.
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbLocation, null);
            while (script.hasNext()) {
                String statement = script.next();
                // Skips empty or whitespace-only pieces, such as the text after the final
                // semicolon.
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
            db.close();
        } catch (IOException e) {
            // A missing or unreadable asset ends start-up with an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    private void showFragment(Fragment fragment) {
        // replace swaps out whatever fragment is in the container. commit is asynchronous, so the
        // new view appears only once the main looper runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    public void setToolbarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void onClick(View view) {
        // Separate ifs; a view's id matches at most one of these buttons.
        if (view.getId() == R.id.btn_fav) {
            showFragment(favoriteFragment);
        }
        if (view.getId() == R.id.btn_his) {
            showFragment(historyFragment);
        }
        if (view.getId() == R.id.btn_web) {
            showFragment(webBrowserFragment);
        }
    }
}
