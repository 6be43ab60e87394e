/*
 * Runs the home screen: search, suggestions, preview playback and downloads. onCreate binds the
 * views to listener objects told apart by a kind number and ends with HomeTask kind 0. search()
 * records the keyword in history, clears ready and hands the query to DialogTask on a new thread.
 * Callers such as ChoiceClickListener check ready first. requestContent, startDownload and
 * queryLines do blocking network I/O, so they must run off the UI thread. The first two report
 * back through runOnUiThread. The player, handler and lists are public fields that the app.home
 * helpers use directly.
 */
package ixdevan.pwl.android;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.home.CounterTextUpdater;
import app.home.DialogTask;
import app.home.HomeClickListener;
import app.home.HomeTask;
import app.home.RangeTextUpdater;
import app.home.SearchController;
import app.home.SearchEditorActionListener;
import app.home.SuggestionItemClickListener;
import app.update.Constants;
import tasks.DelayedTask;
import util.AppUtils;
import util.HttpClient;
import widget.HostContext;

public class HomeActivity extends HostContext {

    // Search source: 1 picks the second fetcher, 2 the first (HomeRadioListener switches it).
    public static int searchSource = 2;

    public EditText searchInput;
    public ListView listView;
    public TextView countText;
    public TextView infoText;
    public Dialog infoDialog;
    public Dialog loadingDialog;
    public PopupWindow suggestionPopup;
    public ListView suggestionList;
    public SimpleAdapter suggestionAdapter;
    public InputMethodManager inputMethodManager;
    /**
     * A Handler created without arguments binds to the constructing thread's Looper. Activities
     * are constructed on the main thread, so posts here run on the UI thread.
     */
    public final Handler handler = new Handler();
    /**
     * One player serves the whole activity. ResultDisplayTask resets and reloads it for each
     * preview, and ProgressSeekListener seeks it.
     */
    public final MediaPlayer mediaPlayer = new MediaPlayer();
    public ArrayList<Map<String, String>> items;
    public final ArrayList<Map<String, String>> suggestions = new ArrayList<>();
    public String[] dialogItems;
    public SharedPreferences prefs;
    public String downloadPath;
    public final String storageRoot = Environment.getExternalStorageDirectory().getPath();
    /**
     * Starts true so the first search is allowed; search() sets it to false.
     */
    public boolean ready = true;
    public boolean suggestEnabled = true;
    public boolean authorized;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        prefs = getSharedPreferences(AppUtils.decode(new byte[]{}, new byte[]{}), MODE_PRIVATE);
        // authorized is true only when a non-empty value is stored under that key. A missing key
        // falls back to "" and counts as not authorized.
        authorized = !TextUtils.isEmpty(prefs.getString(AppUtils.decode(new byte[]{}, new byte[]{}), ""));
        inputMethodManager = getSystemService(InputMethodManager.class);
        searchInput = findViewById(R.id.home_search_input);
        listView = findViewById(R.id.home_list);
        countText = findViewById(R.id.home_count_text);
        infoDialog = new Dialog(this);
        infoDialog.setContentView(R.layout.dialog_info);
        infoText = infoDialog.findViewById(R.id.info_text);
        infoDialog.findViewById(R.id.info_close_button).setOnClickListener(new HomeClickListener(this, 0));
        findViewById(R.id.home_settings_button).setOnClickListener(new HomeClickListener(this, 1));
        findViewById(R.id.home_search_button).setOnClickListener(new HomeClickListener(this, 2));
        findViewById(R.id.home_clear_button).setOnClickListener(new HomeClickListener(this, 3));
        findViewById(R.id.home_history_button).setOnClickListener(new HomeClickListener(this, 4));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.addTextChangedListener(new SearchController(this));
        listView.setOnItemClickListener(new SuggestionItemClickListener(this, 1));
        // Called last, after every field above is set, and run directly on the UI thread rather
        // than on a new thread.
        new HomeTask(this, 0).run();
    }

    public final void search(String keyword) {
        // ready goes false before anything else, so a tap that checks ready cannot start a
        // parallel search.
        ready = false;
        String separator = AppUtils.decodeString(new byte[]{}, new byte[]{});
        SharedPreferences history = getSharedPreferences(Constants.HISTORY, MODE_PRIVATE);
        String entries = history.getString(Constants.HISTORY, "");
        // History is kept newest first: the keyword is put in front of the stored text with the
        // separator between. For example, history "a" plus keyword "b" gives "b", separator, "a".
        // An empty history stores the keyword alone, so the text never starts with a separator.
        // Repeated keywords are stored again. apply() writes in the background and reports no
        // failure.
        history.edit().putString(Constants.HISTORY, entries.isEmpty() ? keyword : keyword + separator + entries).apply();
        // DialogTask kind 0 runs the search on a worker thread. showMessage and showNotice use
        // kinds 2 and 1 of the same class, posted to the UI thread.
        new Thread(new DialogTask(this, keyword, 0)).start();
    }

    public final void showMessage(String text) {
        // Callable from any thread, because the dialog work is posted to the UI thread.
        runOnUiThread(new DialogTask(this, text, 2));
    }

    public final void showNotice(String text) {
        runOnUiThread(new DialogTask(this, text, 1));
    }

    public final void hideProgress() {
        // Kind 10 matches none of DelayedTask's cases, so it takes the default branch that
        // dismisses loadingDialog. Nothing in it waits.
        runOnUiThread(new DelayedTask(10, this));
    }

    public final void finishLoading() {
        hideProgress();
    }

    public final int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating. At
        // density 2.75, 10 dp gives 27.5 + 0.5, which is cast to 28 rather than 27.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public final String requestContent(String id, String type) {
        try {
            JSONObject request = new JSONObject();
            request.put(AppUtils.decode(new byte[]{}, new byte[]{}), id);
            request.put(AppUtils.decode(new byte[]{}, new byte[]{}), type);
            return HttpClient.post(AppUtils.decode(new byte[]{}, new byte[]{}), request.toString());
        } catch (Exception e) {
            // Any exception, from building the JSON or from the POST, becomes null, so callers
            // must check for null before using the answer.
            return null;
        }
    }

    // Fetches the address that the content request gave into the file at path; countText follows the progress.
    public final void startDownload(String html, String path, String vodClass, String vodYear, String typeId, String vodActor, String vodId) {
        try {
            URLConnection connection = new URL(html).openConnection();
            // getContentLengthLong returns -1 when the server sends no length. That -1 is passed
            // as the total to the counter and to every progress update.
            long total = connection.getContentLengthLong();
            runOnUiThread(new CounterTextUpdater(this, total, 0));
            // Missing parent folders are created first. The mkdirs result is not checked, so a
            // failure surfaces when FileOutputStream opens the path.
            new File(path).getParentFile().mkdirs();
            InputStream input = connection.getInputStream();
            OutputStream output = new FileOutputStream(path);
            byte[] buffer = new byte[8192];
            long done = 0;
            for (int read; (read = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, read);
                done += read;
                // Each buffer read posts one UI update with the running byte count. A 1 MB file
                // therefore causes at least 128 posts, since 1048576 / 8192 = 128 and a read can
                // return less.
                runOnUiThread(new RangeTextUpdater(this, done, total));
            }
            output.close();
            input.close();
            // Kind 1 reports the final byte count after both streams are closed.
            runOnUiThread(new CounterTextUpdater(this, done, 1));
            showMessage(AppUtils.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            // The exception text is appended to the failure message. A failure after the output
            // was opened leaves a partial file at path.
            showMessage(AppUtils.decode(new byte[]{}, new byte[]{}) + e);
        }
    }

    /**
     * Static and blocking. The text is appended directly to the base address, and each element of
     * the answer's array becomes a map with a single entry.
     */
    public static ArrayList<Map<String, String>> queryLines(String text) throws JSONException {
        ArrayList<Map<String, String>> lines = new ArrayList<>();
        JSONArray array = new JSONObject(HttpClient.get(AppUtils.decode(new byte[]{}, new byte[]{}) + text))
                .getJSONArray(AppUtils.decode(new byte[]{}, new byte[]{}));
        // An empty array gives an empty list. A missing array key or element field throws
        // JSONException to the caller.
        for (int i = 0; i < array.length(); i++) {
            HashMap<String, String> line = new HashMap<>();
            line.put(AppUtils.decode(new byte[]{}, new byte[]{}), array.getJSONObject(i).getString(AppUtils.decode(new byte[]{}, new byte[]{})));
            lines.add(line);
        }
        return lines;
    }
}
