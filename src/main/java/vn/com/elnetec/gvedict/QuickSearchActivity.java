/*
 * Keeps a result list in step with a search field. After each edit it queries the words starting
 * with the typed text and installs a new adapter over them. Tapping a row opens DetailsActivity
 * with the word's rowid, text and definition as extras. The results field is the same list the
 * current adapter shows, so a row's position indexes it directly.
 */
package vn.com.elnetec.gvedict;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the words that start with the typed text; a tap opens the word's details.
 */
public class QuickSearchActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private DataAccess dataAccess;
    /**
     * Replaced, never changed in place, on every edit; onItemClick indexes into it.
     */
    private List<WordEntry> results = new ArrayList<WordEntry>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quicksearch_layout);
        dataAccess = new DataAccess(getExternalFilesDir(null).toString() + "/gvedict");
        listView = findViewById(R.id.lst_search);
        listView.setOnItemClickListener(this);
        EditText searchField = findViewById(R.id.edt_search);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Empty text gives an empty list without querying, because the pattern % would
                // match every word.
                results = text.isEmpty() ? new ArrayList<WordEntry>() : dataAccess.searchWords(text);
                // A new adapter for each edit carries the current text as the bold keyword.
                listView.setAdapter(new DictRowAdapter(results, QuickSearchActivity.this, text));
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position is valid here because the adapter wraps this same list.
        WordEntry wordEntry = results.get(i);
        Intent intent = new Intent(this, DetailsActivity.class);
        intent.putExtra("rowid", wordEntry.getId());
        intent.putExtra("w", wordEntry.getWord());
        // The definition is read now through a read-only connection and sent as extra c, so
        // DetailsActivity only displays it.
        intent.putExtra("c", wordEntry.loadDefinition(getExternalFilesDir(null).toString() + "/gvedict"));
        startActivity(intent);
    }
}
