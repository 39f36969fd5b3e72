/*
 * Lists the word lookup history and lets the user open an entry or wipe the whole history. The
 * view, the DataAccess on the gvedict database in the external files directory, and the entries
 * list are built once in onCreateView and then kept. Entries and the list adapter are always
 * replaced together, because taps index entries by position. Clearing goes through a yes/no
 * dialog, re-attaching reloads the history, and an ad banner is requested when the view is first
 * built.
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
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class HistoryFragment extends Fragment implements View.OnClickListener,  AdapterView.OnItemClickListener {

    private View rootView;
    private ListView listView;
    private DataAccess dataAccess;
    private List<WordEntry> entries ;
    private boolean viewCreated = false;
    private ImageButton clearButton;
    private AdView adView;


    public HistoryFragment() {
        // Required empty public constructor
    }

    /**
     * Only the positive button clears the history; it then rereads the history and rebinds the
     * list. The negative button only closes the dialog.
     */
    private void showClearConfirmDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Bạn có chắc chắn xoá hết lịch sử tra cứu?");
        builder.setTitle("Thông báo");
        builder.setPositiveButton("Có", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dataAccess.clearHistory();
                entries = dataAccess.getHistoryWords();
                DictRowAdapter adapter = new DictRowAdapter(entries, getContext(),"");
                listView.setAdapter(adapter);
            }
        });
        builder.setNegativeButton("Không", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.create().show();

    }

    /**
     * viewCreated guards the first attach, when dataAccess and listView are still null. Later
     * attaches reuse the cached view, so the history is reread here.
     */
    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        if (viewCreated) {
            entries = dataAccess.getHistoryWords();
            DictRowAdapter adapter = new DictRowAdapter(entries, getContext(),"");
            listView.setAdapter(adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        if (rootView==null) {
            // Built only while rootView is null; later calls return the cached view unchanged.
            rootView = inflater.inflate(R.layout.his_layout, container, false);
            String dbLocation = getContext().getExternalFilesDir(null).toString() + "/gvedict";
            dataAccess = new DataAccess(dbLocation);
            listView = rootView.findViewById(R.id.lst_his);
            entries = dataAccess.getHistoryWords();
            DictRowAdapter adapter = new DictRowAdapter(entries,getContext(),"");
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(HistoryFragment.this);
            clearButton = rootView.findViewById(R.id.btn_clear_his);
            clearButton.setOnClickListener(this);

            // Ad banner
            adView = (AdView) rootView.findViewById(R.id.adView_his);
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
    public void onClick(View v) {
        // The id check lets this handler serve other views, though only the clear button is
        // registered with it.
        if (v.getId() == R.id.btn_clear_his){
            showClearConfirmDialog();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Sends the row id, the word and the definition, read from the database at tap time, as
        // the extras "rowid", "w" and "c".
        WordEntry wordEntry = entries.get(i);
        Intent intent = new Intent(getContext(), DetailsActivity.class);
        intent.putExtra("rowid", wordEntry.getId());
        intent.putExtra("w",wordEntry.getWord());
        String dbLocation = getContext().getExternalFilesDir(null).toString() + "/gvedict";
        intent.putExtra("c",wordEntry.loadDefinition(dbLocation));
        startActivity(intent);

    }


    /**
     * Sets the toolbar title on every resume; the cast requires the host to be a MainActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getActivity()).setToolbarTitle("Lịch sử tra cứu");

    }
}
