/*
 * Fetches search suggestions in the background and shows them in a drop-down under the search box,
 * with kind choosing the step. Kind 0 runs off the UI thread: it reads the box, requests
 * suggestions over HTTP and posts a kind 3 task. When the box is empty and the popup is showing,
 * it posts a kind 1 task that closes the popup instead. Kind 3 replaces activity.suggestions and
 * then falls through to the default step, which creates the popup on first use or refreshes its
 * adapter, and shows it.
 */
package app.home;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import ixdevan.pwl.android.HomeActivity;
import ixdevan.pwl.android.R;
import util.AppUtils;
import util.HttpClient;

//后台获取搜索建议api接口
//和界面更新的UI线程
public final class SuggestionTask implements Runnable {

    public final int kind;
    public final SearchController task;
    /**
     * Parsed suggestion rows carried to the UI thread; null when the two-argument constructor is
     * used, and read only by kind 3.
     */
    public final ArrayList rows;

    public SuggestionTask(final SearchController task, final int kind) {
        this(task, kind, null);
    }

    public SuggestionTask(final SearchController task, final int kind, final ArrayList rows) {
        this.kind = kind;
        this.task = task;
        this.rows = rows;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SearchController controller = this.task;
                // The activity instance is the lock here, so kind 0 tasks run one at a time, and
                // the HTTP call is made while the lock is held.
                synchronized (controller.activity) {
                    String keyword = controller.activity.searchInput.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        PopupWindow popup = controller.activity.suggestionPopup;
                        if (popup != null && popup.isShowing()) {
                            controller.activity.runOnUiThread(new SuggestionTask(controller, 1));
                        }
                    } else {
                        long now = System.currentTimeMillis();
                        // Requests are throttled: with lastRequestTime at 1000 ms, a call at 1200
                        // is skipped and one at 1300 is sent; nothing is fetched while
                        // suggestEnabled is false.
                        if (now - controller.lastRequestTime > 250L && controller.activity.suggestEnabled) {
                            controller.lastRequestTime = now;
                            String url = AppUtils.decode(new byte[]{}, new byte[]{}) + keyword;
                            String response = HttpClient.get(url);
                            // A response that fails to parse, or lacks the expected array or
                            // field, is dropped with no UI update, leaving the old suggestions in
                            // place.
                            try {
                                ArrayList rows = new ArrayList();
                                JSONArray items = new JSONObject(response).getJSONArray(AppUtils.decode(new byte[]{}, new byte[]{}));
                                for (int i = 0; i < items.length(); i++) {
                                    JSONObject item = items.getJSONObject(i);
                                    // Each JSON item becomes a one-entry map holding its word, the
                                    // row shape SimpleAdapter takes.
                                    HashMap entry = new HashMap();
                                    String word = item.getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), word);
                                    rows.add(entry);
                                }
                                controller.activity.runOnUiThread(new SuggestionTask(controller, 3, rows));
                            } catch (Exception err) {
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                this.task.activity.suggestionPopup.dismiss();
                return;
            }
            case 3: {
                // The adapter is bound to this very list, so it is cleared and refilled in place
                // rather than replaced; no break follows, so execution falls into the default
                // step.
                this.task.activity.suggestions.clear();
                this.task.activity.suggestions.addAll(this.rows);
            }
            default: {
                HomeActivity activity = this.task.activity;
                String text = activity.searchInput.getText().toString();
                // An empty box means no popup is shown, even after new rows arrived.
                if (!TextUtils.isEmpty(text)) {
                    if (activity.suggestionPopup == null) {
                        activity.suggestionPopup = new PopupWindow(activity);
                        activity.suggestionPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        activity.suggestionPopup.setOutsideTouchable(true);
                        // Not focusable, so typing stays in the search box while the popup is
                        // open.
                        activity.suggestionPopup.setFocusable(false);
                        activity.suggestionPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                        LayoutInflater inflater = LayoutInflater.from(activity);
                        View root = inflater.inflate(R.layout.poplist, null);
                        activity.suggestionList = (ListView) root.findViewById(R.id.music_suggestion_listview);
                        try {
                            activity.suggestionAdapter = new SimpleAdapter(activity, activity.suggestions, R.layout.listitem, new String[]{}, new int[]{R.id.listitem1_name});
                            activity.suggestionList.setAdapter(activity.suggestionAdapter);
                        } catch (Exception err) {
                        }
                        activity.suggestionList.setOnItemClickListener(new SuggestionItemClickListener(activity, 0));
                        activity.suggestionPopup.setContentView(root);
                        activity.suggestionPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    } else {
                        try {
                            // Later runs only notify the adapter made on first use; if making it
                            // failed, the exception here is swallowed too.
                            activity.suggestionAdapter.notifyDataSetChanged();
                        } catch (Exception err) {
                        }
                    }
                    if (!activity.suggestionPopup.isShowing()) {
                        activity.suggestionPopup.showAsDropDown(activity.searchInput, 0, 0);
                    }
                }
                return;
            }
        }
    }
}
