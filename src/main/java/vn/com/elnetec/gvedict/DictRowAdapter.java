/*
 * Backs a list view with WordEntry rows, each drawn as one line of text whose first
 * keyword.length() characters are bold. The bold range is only a character count from the start
 * and is not matched against the text, so it depends on every word beginning with the keyword,
 * which the prefix query in searchWords provides.
 */
package vn.com.elnetec.gvedict;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A row per word, with the typed keyword (the prefix searched for) in bold.
 */
public class DictRowAdapter extends BaseAdapter {

    private List<WordEntry> entries;
    private Context context;
    private String keyword;

    public DictRowAdapter(List<WordEntry> entries, Context context, String keyword) {
        this.entries = entries;
        this.context = context;
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int i) {
        return entries.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is the word's database rowid.
        return entries.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused. Otherwise the platform's single-TextView layout is inflated,
        // which is what makes the cast to TextView below hold.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, viewGroup, false);
        }
        SpannableString text = new SpannableString(entries.get(i).getWord());
        // Example: keyword Ha on word Haus bolds characters 0 to 2, that is Ha, and the span ends
        // at index 2.
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, keyword.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView) view).setText(text);
        return view;
    }
}
