/*
 * Runs one of three jobs chosen by mode. Mode 0 looks up lines for a search text, mode 1 shows
 * those lines as a pick list in a dialog, and any other mode forwards position and payload to the
 * target's b.j. Modes 0 and 1 chain: mode 0 posts a new task in mode 1 to the UI thread, carrying
 * the query result as payload and the same item position. target and payload are untyped, so each
 * mode casts them to what it expects.
 */
package app.home;

import android.app.AlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import common.JsonFieldReader;
import app.update.DeviceVersion;
import util.AppUtils;
import ixdevan.pwl.android.HomeActivity;

public final class HomeDialogTask implements Runnable {
    /**
     * Either 0, 1 or another value; it selects the branch in run and fixes how target and payload
     * are cast.
     */
    public final int mode;

    public final Object target;

    /**
     * Index into the activity's items in mode 1; in the other modes it is passed through
     * unchanged.
     */
    public final int position;
    public final Object payload;

    public HomeDialogTask(HomeActivity homeActivity, Serializable searchText, int position, int mode) {
        this.mode = mode;
        this.target = homeActivity;
        this.payload = searchText;
        this.position = position;
    }

    /**
     * Always sets mode 2, so run takes the default branch for this target.
     */
    public HomeDialogTask(b0.a_2 binder, int position, Serializable user) {
        this.mode = 2;
        this.target = binder;
        this.position = position;
        this.payload = user;
    }


    @Override
    public final void run() {
        final int position = this.position;
        final Object payload = this.payload;
        switch (mode) {
            case 0: {
                final String searchText = (String) payload;
                try {
                    HomeActivity homeActivity = (HomeActivity) target;
                    // The 50 ms sleep lets the posted HomeTask run on the UI thread before
                    // queryLines starts.
                    homeActivity.runOnUiThread(new HomeTask(homeActivity, 3));
                    Thread.sleep(50);
                    ArrayList<Map<String, String>> serverMaps = HomeActivity.queryLines(searchText);
                    homeActivity.runOnUiThread(new HomeDialogTask(homeActivity, serverMaps, position, 1));
                } catch (Exception e) {
                    // Any failure, including one inside queryLines, shows a toast instead of the
                    // dialog; hideProgress below runs on both paths.
                    AppUtils.showToast((HomeActivity) target, AppUtils.decrypt(new byte[]{},new byte[]{}));
                }
                HomeActivity activity = (HomeActivity) target;
                activity.hideProgress();
                return;
            }
            case 1: {
                HomeActivity activity = (HomeActivity) target;
                // position must be valid in activity.items, because the dialog title is read from
                // that item.
                Map<String, String> map = activity.items.get(position);
                String title = JsonFieldReader.readField(new byte[]{},new byte[]{}, map);
                List<Map<String, String>> listItems = (List<Map<String, String>>) payload;

                String[] lineNames = null;
                // Labels are built for one to four lines only; any other count leaves lineNames
                // null. Each entry must hold the decrypted key, since toString is called on its
                // value.
                switch (listItems.size()) {
                    case 1: {
                        String itemData1 = DeviceVersion.formatLabel(listItems.get(0).get(AppUtils.decrypt(new byte[]{},new byte[]{})).toString());
                        lineNames = new String[]{JsonFieldReader.concat(new byte[]{},new byte[]{}, new StringBuilder(), itemData1)};
                        break;
                    }
                    case 2: {
                        String itemData1 = DeviceVersion.formatLabel(listItems.get(0).get(AppUtils.decrypt(new byte[]{},new byte[]{})).toString());
                        String itemData2 = DeviceVersion.formatLabel(listItems.get(1).get(AppUtils.decrypt(new byte[]{},new byte[]{})).toString());
                        lineNames = new String[]{JsonFieldReader.concat(new byte[]{},new byte[]{}, new StringBuilder(), itemData1), JsonFieldReader.concat(new byte[]{},new byte[]{}, new StringBuilder(), itemData2)};
                        break;
                    }
                    case 3: {
                        String itemData1 = DeviceVersion.formatLabel(listItems.get(0).get(AppUtils.decrypt(new byte[]{},new byte[]{})).toString());
                        String itemData2 = DeviceVersion.formatLabel(listItems.get(1).get(AppUtils.decrypt(new byte[]{},new byte[]{})).toString());
                        String itemData3 = DeviceVersion.formatLabel(listItems.get(2).get(AppUtils.decrypt(new byte[]{},new byte[]{})).toString());
                        lineNames = new String[]{JsonFieldReader.concat(new byte[]{},new byte[]{}, new StringBuilder(), itemData1), JsonFieldReader.concat(new byte[]{},new byte[]{}, new StringBuilder(), itemData2), JsonFieldReader.concat(new byte[]{},new byte[]{}, new StringBuilder(), itemData3)};
                        break;
                    }
                    case 4: {
                        String itemData1 = DeviceVersion.formatLabel(listItems.get(0).get(AppUtils.decrypt(new byte[]{},new byte[]{})).toString());
                        String itemData2 = DeviceVersion.formatLabel(listItems.get(1).get(AppUtils.decrypt(new byte[]{},new byte[]{})).toString());
                        String itemData3 = DeviceVersion.formatLabel(listItems.get(2).get(AppUtils.decrypt(new byte[]{},new byte[]{})).toString());
                        String itemData4 = DeviceVersion.formatLabel(listItems.get(3).get(AppUtils.decrypt(new byte[]{},new byte[]{})).toString());
                        lineNames = new String[]{JsonFieldReader.concat(new byte[]{},new byte[]{}, new StringBuilder(), itemData1), JsonFieldReader.concat(new byte[]{},new byte[]{}, new StringBuilder(), itemData2), JsonFieldReader.concat(new byte[]{},new byte[]{}, new StringBuilder(), itemData3), JsonFieldReader.concat(new byte[]{},new byte[]{}, new StringBuilder(), itemData4)};
                        break;
                    }
                }


                // 弹出dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(title);
                // Row i of the list matches entry i of listItems, and the whole list goes to
                // DialogActionListener to resolve the chosen row.
                builder.setItems(lineNames, new DialogActionListener(activity, 0, listItems));
                // With a null listener the button only closes the dialog.
                builder.setPositiveButton(AppUtils.decrypt(new byte[]{},new byte[]{}), null);
                builder.show();
                return;
            }
            // Used by the second constructor; position and payload go to the target's b.j
            // untouched.
            default: {
               ((b0.a_2) target).b.j(position, (Serializable) payload);
            }
        }
    }
}
