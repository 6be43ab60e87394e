/*
 * Copies the label of a tapped button into the home screen's search box and searches for it. The
 * dialog holding the button is closed first.
 */
package app.home;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import ixdevan.pwl.android.HomeActivity;

public final class ChoiceClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final Button button;
    public final AlertDialog dialog;

    public ChoiceClickListener(HomeActivity activity, Button button, AlertDialog dialog) {
        this.activity = activity;
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        String text = button.getText().toString();
        activity.searchInput.setText(text);
        // ready is read and then cleared by search() under the HomeActivity class lock. A second
        // tap therefore cannot start another search until ready is set back to true.
        synchronized (HomeActivity.class) {
            if (activity.ready) {
                activity.search(text);
            }
        }
    }
}
