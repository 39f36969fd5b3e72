/*
 * Shows the stored word bookmarks as a list and lets the user open or unbookmark them. The view,
 * the DataAccess on the gvedict database in the app's external files directory, and the entries
 * list are built once in onCreateView and then reused. Entries and the list adapter are always
 * replaced together, because the click handlers index entries by list position. A tap opens
 * DetailsActivity with the word and its definition, a long press offers removal, and re-attaching
 * reloads the list.
 */
package vn.com.elnetec.gvedict;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class FavoriteFragment extends Fragment implements  AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

    private View rootView;
    private ListView listView;
    private DataAccess dataAccess;
    private List<WordEntry> entries ;
    /**
     * Becomes true only after onCreateView has built the view, so onAttach knows that dataAccess
     * and listView exist.
     */
    private Boolean viewCreated = false;
    private AdView adView;

    public FavoriteFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // On the first attach nothing is built yet. On later attaches the cached view is reused,
        // so the bookmarks are reread here to pick up changes.
        if (viewCreated ){
            entries = dataAccess.getBookmarks();
            DictRowAdapter adapter = new DictRowAdapter(entries, getContext(),"");
            listView.setAdapter(adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView==null) {
            // Runs only while rootView is null, so later calls return the same view with its list
            // and ad banner unchanged.
            rootView = inflater.inflate(R.layout.fav_layout, container, false);
            listView = (ListView)rootView.findViewById(R.id.lst_fav);
            String dbLocation = getContext().getExternalFilesDir(null).toString() + "/gvedict";
            dataAccess = new DataAccess(dbLocation);
            entries = dataAccess.getBookmarks();
            DictRowAdapter adapter = new DictRowAdapter(entries, getContext(),"");
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            listView.setOnItemLongClickListener(this);
            // Ad banner
            adView = (AdView) rootView.findViewById(R.id.adView_fav);
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice("E612BCCCB185849F107826470B627AF0");
            builder.addTestDevice("78EB45A4D8047A53D92D37054BF72CCC");
            AdRequest adRequest = builder.build();
            adView.loadAd(adRequest);
            viewCreated = true;
        }

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes entries, which matches the adapter's list because both are always set
        // together.
        WordEntry wordEntry = entries.get(i);
        Intent intent = new Intent(getContext(), DetailsActivity.class);
        intent.putExtra("rowid", wordEntry.getId());
        intent.putExtra("w",wordEntry.getWord());
        String dbLocation = getContext().getExternalFilesDir(null).toString() + "/gvedict";
        // The definition is read from the database at tap time and sent as the "c" extra,
        // alongside "rowid" and "w".
        intent.putExtra("c",wordEntry.loadDefinition(dbLocation));
        startActivity(intent);
    }

    @Override 
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        final CharSequence[] items = { "Bỏ đánh dấu" };
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final WordEntry wordEntry = entries.get(i);
        builder.setTitle("Hành động:");
        // There is only one option, so the handler ignores which item was picked and always
        // deletes the pressed word's bookmark.
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                dataAccess.deleteBookmark(wordEntry.getId());
                // Thông báo
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("Thông báo");
                builder.setMessage("Đã bỏ " + wordEntry.getWord() + " ra khỏi danh sách đánh dấu");
                builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The list is reread only when OK is tapped, so the removed word
                                // stays visible until then.
                                entries = dataAccess.getBookmarks();
                                DictRowAdapter adapter = new DictRowAdapter(entries, getContext(), "");
                                listView.setAdapter(adapter);
                            }
                        });

                builder.show();
            }
        });
        builder.create().show();

        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }

    /**
     * The cast in this method requires the host activity to be a MainActivity.
     */
    @Override
    public void onResume() {
       super.onResume();
        ((MainActivity)getActivity()).setToolbarTitle("Danh sách đánh dấu");
    }

}
