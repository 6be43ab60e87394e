/*
 * Reacts to a choice in a radio dialog: it closes the dialog, records the choice in
 * activity.searchSource and, when the search box holds text, runs the search again with it.
 */
package app.home;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.RadioGroup;

import ixdevan.pwl.android.HomeActivity;
import ixdevan.pwl.android.R;
import util.AppUtils;

public final class HomeRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final HomeActivity activity;

    public final AlertDialog dialog;

    public HomeRadioListener(HomeActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // 这里的RadioGroup就是传递进来的对象
        // checkedId就是被选中的RadioButton的ID
        // 如果checkedId是RadioButton的ID表明该RadioButton被选中了
        if (checkedId == R.id.dialog_skip_success_radio_button) {
            // The skip-success button sets source 1; any other checked id sets 2.
            dialog.dismiss();
            activity.searchSource = 1;
            activity.showMessage(AppUtils.decrypt(new byte[]{},new byte[]{}));
        } else {
            dialog.dismiss();
            activity.searchSource = 2;
            activity.showMessage(AppUtils.decrypt(new byte[]{},new byte[]{}));
        }

        String v = activity.searchInput.getText().toString();

        // An empty box only updates the source, and no search is run.
        if(!TextUtils.isEmpty(v)){

            activity.search(v);
        }
    }

}
