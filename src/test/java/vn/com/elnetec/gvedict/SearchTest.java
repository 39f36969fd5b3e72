/*
 * Tests quick search, reached through the web tab's quick-search button, and the lookup dialog,
 * started directly by intent, against the installed dictionary data. They also check what the
 * lookups leave in history.
 */
package vn.com.elnetec.gvedict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {

    @Test
    public void quickSearchListsWordsWithThePrefixAndOpensDetails() {
        click(R.id.btn_web);
        // Robolectric records the started intent instead of launching, so the test builds
        // QuickSearchActivity from that intent.
        click(R.id.img_btn_quicksearch);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        QuickSearchActivity search = Robolectric.buildActivity(QuickSearchActivity.class, intent).setup().get();
        EditText field = search.findViewById(R.id.edt_search);
        ListView results = search.findViewById(R.id.lst_search);

        // setText fires afterTextChanged at once. Two words start with Ha, in alphabetical order,
        // with Haus at position 1.
        field.setText("Ha");
        assertEquals(2, results.getCount());
        Spanned row = (Spanned) ((TextView) results.getAdapter().getView(1, null, results)).getText();
        assertEquals("Haus", row.toString());
        StyleSpan bold = row.getSpans(0, row.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        // The bold span ends at 2, the length of Ha.
        assertEquals(2, row.getSpanEnd(bold));

        // Empty text gives an empty list without a query.
        field.setText("");
        assertEquals(0, results.getCount());

        // Typed again because the empty search replaced the results.
        field.setText("Ha");
        results.performItemClick(null, 1, 0);
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Haus", details.getStringExtra("w"));
        // The definition travels in extra c, read before the details screen starts.
        assertEquals("ngôi nhà", details.getStringExtra("c"));
    }

    private DetailsDiaglog lookUp(String word) {
        Intent intent = new Intent(activity, DetailsDiaglog.class).putExtra("wordtosearch", word);
        return Robolectric.buildActivity(DetailsDiaglog.class, intent).setup().get();
    }

    @Test
    public void lookupDialogShowsTheDefinitionOrSaysNotFound() {
        assertEquals("con mèo", text(lookUp("Katze"), R.id.txt_def));
        // An unknown word shows a message quoting it.
        assertTrue(text(lookUp("Xyz"), R.id.txt_def).contains("Xyz"));
        // Only Katze was found, so the Xyz lookup added no history row.
        assertEquals(1, dataAccess.getHistoryWords().size());
        click(R.id.btn_his);
        // The history tab lists the recorded lookup.
        assertEquals("Katze", ((WordEntry) ((ListView) activity.findViewById(R.id.lst_his)).getItemAtPosition(0)).getWord());
    }
}
