/*
 * Hosts an in-app web browser with an address bar, a bookmark toggle, web history and a custom
 * text-selection menu. onCreateView builds everything once: it wires the buttons, gives the
 * GVEDictWebview two selection actions and binds a German TextToSpeech engine. It also installs a
 * WebViewClient that keeps currentUrl, the address field and the bookmark button in step with page
 * loads. Selecting "Tra cứu" on page text opens DetailsDiaglog with that text, and "Nghe" speaks
 * it. The history and bookmark screen is started for result with code 9898, and the url it returns
 * is loaded.
 */
package vn.com.elnetec.gvedict;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WebBrowserFragment extends Fragment implements View.OnClickListener{

    private View rootView;
    private EditText urlField;
    private ImageButton goButton;
    private ImageButton quickSearchButton;
    private GVEDictWebview webView;
    private ImageButton menuButton;
    private ImageButton favButton;
    private DataAccess dataAccess;
    /**
     * Created in onCreateView; speakText relies on it already being set.
     */
    private TextToSpeech textToSpeech;
    /**
     * Starts as the page loaded on first view creation, then follows each overridden load, page
     * start and page finish.
     */
    private String currentUrl = "https://google.com";

    private void speakText(String text){
        // QUEUE_FLUSH drops anything still being spoken, so a new selection interrupts the
        // previous one.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);

    }

    private void openSearchDetails(String word){
        // The selected text goes to DetailsDiaglog as the "wordtosearch" extra.
        Intent i = new Intent(getContext(), DetailsDiaglog.class);
        i.putExtra("wordtosearch", word);
        startActivity(i);

    }

    /**
     * Shows the action bar that onResume hid, once the fragment is no longer visible.
     */
    @Override
    public void onStop(){
        super.onStop();
        ((AppCompatActivity)getActivity()).getSupportActionBar().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // 9898 is the request code used to open WebHisAndFavActivity; only an OK result is acted
        // on, and its "url" extra is loaded.
        if (requestCode == 9898 && resultCode == Activity.RESULT_OK){
            String historyUrl = data.getStringExtra("url");
            webView.loadUrl(historyUrl);
        }
    }

    /**
     * A one-button informational dialog; OK only closes it.
     */
    private void showMessage(String title, String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               // do nothing
            }
        });
        builder.create().show();
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
    }


    public WebBrowserFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The whole UI is built only on the first call; later calls return the cached view, so the
        // web view and its listeners are kept.
        if (rootView==null) {
        // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.web_layout, container, false);
            urlField = rootView.findViewById(R.id.edt_url);
            String dbLocation = getContext().getExternalFilesDir(null).toString() + "/gvedict";
            dataAccess = new DataAccess(dbLocation);

            urlField.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    // Enter on key-down triggers the go button, which reads the field and loads
                    // its address.
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (i) {
                            case KeyEvent.KEYCODE_ENTER:
                                goButton.performClick();
                        }
                    }
                    // Only Enter is consumed, its key-up too; other keys go on to edit the field.
                    return i == KeyEvent.KEYCODE_ENTER;
                }
            });
            quickSearchButton = rootView.findViewById(R.id.img_btn_quicksearch);
            quickSearchButton.setOnClickListener(this);
            goButton = rootView.findViewById(R.id.img_btn_go_url);
            goButton.setOnClickListener(this);

            webView = rootView.findViewById(R.id.webview_br);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setDomStorageEnabled(true);
            menuButton = rootView.findViewById(R.id.img_btn_menu_action);
            menuButton.setOnClickListener(this);
            favButton = rootView.findViewById(R.id.img_btn_fav_web);
            favButton.setOnClickListener(this);
            // Custom action menu
            List<String> actions = new ArrayList<String>();
            actions.add("Tra cứu");
            actions.add("Nghe");

            webView.setActionList(actions);

            webView.refreshActionMenu();

            webView.setWebViewClient(new WebViewClient(){
                // Set by a load error and cleared when the next page starts; while set, no page is
                // added to history or gets its bookmark button re-enabled.
                private boolean hasError = false;
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url){
                    // Loading the url in this same view and returning true keeps navigation inside
                    // the fragment rather than handing it to the system.
                    currentUrl = url;
                    webView.loadUrl(url);
                    // Reset before onPageFinished is called
                    favButton.setEnabled(false);
                    return true;
                }
                @Override
                public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error){
                    super.onReceivedError(webView, request, error);
                    hasError = true;
                    // Disable the bookmark button
                    favButton.setEnabled(false);
                }

                @Override
                public void onPageStarted(WebView webView, String url, Bitmap bitmap){
                    super.onPageStarted(webView, url, bitmap);
                    currentUrl = url;
                    urlField.setText(currentUrl);
                    hasError = false;
                    // Reset before onPageFinished is called
                    favButton.setEnabled(false);

                }
                @Override
                public void onPageFinished(WebView webView, String url){
                    super.onPageFinished(webView, url);
                    currentUrl = url;
                    urlField.setText(currentUrl);
                    if (!hasError){
                        GVEDictWebview customWebview = (GVEDictWebview)webView;
                        customWebview.refreshActionMenu();
                        String pageTitle =  customWebview.getTitle();
                        // Pages with an empty title are not added to the web history.
                        if (pageTitle.length() != 0){
                            dataAccess.addWebHistory(url, pageTitle);
                        }
                        // Check status again
                        if (dataAccess.isUrlBookmarked(url)){
                            favButton.setImageResource(R.drawable.img_fav_on);
                        } else {
                            favButton.setImageResource(R.drawable.img_fav_off);
                        }
                        favButton.setEnabled(true);

                    }



                }
            });

            // Bind to Google TTS
            textToSpeech = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int i) {
                    // Set to Deutsch
                    if (i != TextToSpeech.ERROR) {
                        // German is set only if engine initialisation did not report ERROR; the
                        // engine package is named explicitly.
                        textToSpeech.setLanguage(Locale.GERMAN);
                    }
                }
            }, "com.google.android.tts");

            webView.setSelected(true);
            // The first load uses the initial value of currentUrl.
            webView.loadUrl(currentUrl);
            webView.setActionSelectListener(new ActionSelectListener() {
                @Override
                public void onActionSelected(String action, String text) {
                    // Both checks compare against the labels registered in actions above.
                    if (action.equals("Tra cứu")){
                        openSearchDetails(text);
                    }
                    if (action.equals("Nghe")){
                        speakText(text);
                    }
                }
            });

        }


        return rootView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_btn_go_url){
            String finalUrl = urlField.getText().toString();
            if (finalUrl.startsWith("http://") || finalUrl.startsWith("https://")){
                webView.loadUrl(finalUrl);
            } else {
                webView.loadUrl("http://" + finalUrl);
            }

        }

        if (view.getId() == R.id.img_btn_quicksearch){
            // Load quick search activity
            Intent quickSearchIntent = new Intent(getContext(), QuickSearchActivity.class);
            startActivity(quickSearchIntent);
        }

        // Started for result with 9898 so that onActivityResult can load the url chosen there.
        if (view.getId() == R.id.img_btn_menu_action){
            Intent goMenuIntent = new Intent(getActivity(), WebHisAndFavActivity.class);
            startActivityForResult(goMenuIntent, 9898);



        }

        if (view.getId() == R.id.img_btn_fav_web){
            // Bookmark state is keyed by the address field's text, which page start and finish set
            // to the current url. A bookmarked url is removed; otherwise the page title and url
            // are stored, and the icon and a message show the change.
            if (dataAccess.isUrlBookmarked(urlField.getText().toString())) {
                dataAccess.deleteWebBookmarkByUrl(urlField.getText().toString());
                favButton.setImageResource(R.drawable.img_fav_off);
                showMessage("Thông báo", "Đã xoá ra khỏi đánh dấu");
            } else {
                String url = urlField.getText().toString();
                String title = webView.getTitle();
                dataAccess.addWebBookmark(title, url);
                favButton.setImageResource(R.drawable.img_fav_on);
                showMessage("Thông báo", "Đã thêm vào đánh dấu");
            }


        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // webView is null when onCreateView never ran, hence the check.
        if (webView != null){
            webView.dismissActionMenu();
        }
    }

    /**
     * Hides the action bar while the browser is showing; onStop shows it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
    }
}
