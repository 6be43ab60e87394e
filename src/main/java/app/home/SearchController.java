/*
 * Watches the search box and, after every change, starts SuggestionTask kind 0 on a new thread.
 * The task gets this controller, which gives it the activity and lastRequestTime.
 */
package app.home;

import android.text.Editable;
import android.text.TextWatcher;

import ixdevan.pwl.android.HomeActivity;

public final class SearchController implements TextWatcher {
    public final HomeActivity activity;
    public long lastRequestTime;

    public SearchController(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable text) {
        new Thread(new SuggestionTask(this, 0)).start();
    }
}
