/*
 * Starts a search when the keyboard's search key is pressed in the home screen's search box. It
 * hides the keyboard and rejects an empty query with a toast. Otherwise it closes the suggestion
 * popup and calls search on the activity.
 */
package app.home;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import ixdevan.pwl.android.HomeActivity;
import util.AppUtils;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final HomeActivity activity;

    public SearchEditorActionListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        HomeActivity activity = this.activity;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = activity.inputMethodManager;
            if (imm != null) {
                // Hiding is skipped when the activity holds no InputMethodManager.
                imm.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
            }
            String keyword = activity.searchInput.getText().toString();
            if (TextUtils.isEmpty(keyword)) {
                Toast.makeText(activity, AppUtils.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                return false;
            }
            // Locks on the HomeActivity class, not on the instance, and only searches while ready
            // is set; a query entered before that is dropped without a message.
            synchronized (HomeActivity.class) {
                if (activity.ready) {
                    PopupWindow popup = activity.suggestionPopup;
                    if (popup != null && popup.isShowing()) {
                        activity.suggestionPopup.dismiss();
                    }
                    activity.search(keyword);
                }
                return false;
            }
        }
        // Every path returns false, so the action is never reported as consumed.
        return false;
    }
}
