/*
 * Tests the word bookmark and history tabs of MainActivity. Data is seeded through the shared
 * DataAccess, then a tab switch shows it, and the tests check the lists, the dialogs and
 * DetailsActivity. The seeded words Hund, Haus, Baum and Kind must exist in the installed
 * dictionary.
 */
package vn.com.elnetec.gvedict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WordListsTest extends AppTestBase {

    private ListView list(int id) {
        return activity.findViewById(id);
    }

    private void addHistory(String word) {
        // findWord returns null for an unknown word, so only installed words can be seeded this
        // way.
        dataAccess.addHistory(dataAccess.findWord(word).getId());
    }

    @Test
    public void startOpensBookmarksWithTheDatabaseInstalled() {
        // The first start created the file, opened the bookmark tab and shows no bookmarks.
        assertTrue(new File(activity.getExternalFilesDir(null), "gvedict").exists());
        assertEquals("Danh sách đánh dấu", activity.getSupportActionBar().getTitle());
        assertEquals(0, list(R.id.lst_fav).getCount());
    }

    @Test
    public void historyWordOpensDetailsWhoseBookmarkFillsFavourites() {
        addHistory("Hund");
        addHistory("Haus");
        // Adding Hund again moves it above Haus instead of adding a row, giving 2 rows with Haus
        // at position 1.
        addHistory("Hund");
        click(R.id.btn_his);
        assertEquals("Lịch sử tra cứu", activity.getSupportActionBar().getTitle());
        ListView history = list(R.id.lst_his);
        // Each word once, newest first.
        assertEquals(2, history.getCount());
        assertEquals("Haus", ((WordEntry) history.getItemAtPosition(1)).getWord());

        // Tapping the top row starts DetailsActivity, built here from the recorded intent.
        history.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        assertEquals("Hund", text(details, R.id.txt_word));
        assertEquals("con chó", text(details, R.id.txt_def));
        // The bookmark goes straight to the database, and the bookmark tab shows it once opened.
        details.findViewById(R.id.btn_bookmark).performClick();

        click(R.id.btn_fav);
        assertEquals("Hund", ((WordEntry) list(R.id.lst_fav).getItemAtPosition(0)).getWord());
    }

    @Test
    public void longPressRemovesTheBookmarkAndOkReloads() {
        dataAccess.addBookmark(dataAccess.findWord("Baum").getId());
        // Switching away and back shows the bookmark list with the seeded Baum.
        click(R.id.btn_his);
        click(R.id.btn_fav);
        ListView favourites = list(R.id.lst_fav);
        assertEquals(1, favourites.getCount());

        // A long press opens a list dialog. Its first item removes the bookmark, and a notice with
        // a neutral button follows.
        favourites.getOnItemLongClickListener().onItemLongClick(favourites, null, 0, 0);
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, 0, 0);
        AlertDialog notice = (AlertDialog) latestDialog();
        assertEquals("Đã bỏ Baum ra khỏi danh sách đánh dấu", message(notice));
        assertEquals(0, dataAccess.getBookmarks().size());
        // The neutral button reloads the list, and idling the looper lets the empty list show.
        notice.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        latestDialog();
        assertEquals(0, favourites.getCount());
    }

    @Test
    public void clearHistoryAsksFirst() {
        addHistory("Kind");
        click(R.id.btn_his);
        click(R.id.btn_clear_his);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(1, list(R.id.lst_his).getCount());

        click(R.id.btn_clear_his);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        latestDialog();
        assertEquals(0, list(R.id.lst_his).getCount());
    }
}
