/*
 * Looks up the word in the wordtosearch extra by exact match and shows it in the details layout
 * with the bookmark button hidden. A found word shows its definition and gets a history row. A
 * missing word shows a message quoting the word and writes no history.
 */
package vn.com.elnetec.gvedict;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A dialog that looks up the word in extra wordtosearch and shows its definition.
 */
public class DetailsDiaglog extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_layout);
        findViewById(R.id.btn_bookmark).setVisibility(View.GONE);
        String dbLocation = getExternalFilesDir(null).toString() + "/gvedict";
        DataAccess dataAccess = new DataAccess(dbLocation);
        String word = getIntent().getStringExtra("wordtosearch");
        WordEntry wordEntry = dataAccess.findWord(word);
        ((TextView) findViewById(R.id.txt_word)).setText(word);
        TextView definitionText = findViewById(R.id.txt_def);
        if (wordEntry == null) {
            definitionText.setText("Không tìm thấy từ \"" + word + "\"");
        } else {
            // The definition comes through a separate read-only connection that loadDefinition
            // opens and closes itself.
            definitionText.setText(wordEntry.loadDefinition(dbLocation));
            dataAccess.addHistory(wordEntry.getId());
        }
    }
}
