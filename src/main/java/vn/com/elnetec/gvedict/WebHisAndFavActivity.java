/*
 * Shows the web history and web bookmarks in two lists, each read once at creation. A tapped
 * page's url goes back to the starting activity as the result, with RESULT_OK and a url extra, and
 * the screen closes.
 */
package vn.com.elnetec.gvedict;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the web history and the web bookmarks; the page chosen goes back to the browser.
 */
public class WebHisAndFavActivity extends AppCompatActivity implements ItemChooseListener, AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webhisfav_layout);
        DataAccess dataAccess = new DataAccess(getExternalFilesDir(null).toString() + "/gvedict");
        ListView historyList = findViewById(R.id.lst_web_his);
        historyList.setAdapter(new WebItemAdapter(this, dataAccess.getWebHistory()));
        historyList.setOnItemClickListener(this);
        ListView bookmarkList = findViewById(R.id.lst_web_fav);
        bookmarkList.setAdapter(new WebItemAdapter(this, dataAccess.getWebBookmarks()));
        bookmarkList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Both lists share this handler, and the cast requires each list item to be a Bookmark.
        onItemChosen(((Bookmark) adapterView.getItemAtPosition(i)).getUrl());
    }

    @Override
    public void onItemChosen(String url) {
        // The result carries only the url, under the key url.
        Intent data = new Intent();
        data.putExtra("url", url);
        setResult(RESULT_OK, data);
        finish();
    }
}
