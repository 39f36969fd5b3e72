package vn.com.elnetec.gvedict;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a word (extra w) and its definition (extra c), records the lookup in history and can
 * bookmark the word (extra rowid).
 */
public class DetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private DataAccess dataAccess;
    private int rowid;

    /**
     * The definition arrives ready-made in extra c; the database is needed only for history and
     * the bookmark.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_layout);
        ((TextView) findViewById(R.id.txt_word)).setText(getIntent().getStringExtra("w"));
        ((TextView) findViewById(R.id.txt_def)).setText(getIntent().getStringExtra("c"));
        findViewById(R.id.btn_bookmark).setOnClickListener(this);
        dataAccess = new DataAccess(getExternalFilesDir(null).toString() + "/gvedict");
        // Without a rowid extra the id falls back to 0, and 0 is still written to history.
        rowid = getIntent().getIntExtra("rowid", 0);
        dataAccess.addHistory(rowid);
    }

    @Override
    public void onClick(View view) {
        // Bookmarks the word whose rowid came in the intent.
        dataAccess.addBookmark(rowid);
    }
}
