/*
 * Adapts a list of Bookmark objects to list rows that show each bookmark's title and url.
 */
package vn.com.elnetec.gvedict;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class WebItemAdapter extends BaseAdapter {

    private Context context;
    private List<Bookmark> items;

    public WebItemAdapter(Context context, List<Bookmark> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are the position plus 999999, so position 2 gives 1000001; ids follow the position,
        // not the bookmark.
        return (i + 999999);
    }

    /**
     * A new row is inflated on every call, and the recycled view argument is not reused.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v;
        LayoutInflater inflater;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        v = inflater.inflate(R.layout.webobj_items,viewGroup,false);
        Bookmark b = items.get(i);
        TextView titleText = (TextView)v.findViewById(R.id.txt_title_item);
        titleText.setText(b.getTitle());
        TextView urlText = (TextView)v.findViewById(R.id.txt_url_items);
        urlText.setText(b.getUrl());
        return v;
    }
}
