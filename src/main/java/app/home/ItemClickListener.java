/*
 * Handles a click in a dialog opened for the list item at a fixed position, and does all its work
 * on a new thread. Kind 0 starts a DownloadTask with the clicked index. Any other kind reads two
 * fields from the item's map and starts a SubmitTask with them and a fixed header.
 */
package app.home;

import android.content.DialogInterface;

import java.util.Map;

import common.JsonFieldReader;
import text.TextBuilderUtil;
import ixdevan.pwl.android.HomeActivity;
import util.AppUtils;

public final class ItemClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final HomeActivity activity;
    public final int position;

    public ItemClickListener(HomeActivity activity, int position, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int position = this.position;
        switch (kind) {
            case 0:
                {
                    HomeActivity activity = this.activity;
                    // which is the index of the clicked dialog entry and selects what DownloadTask
                    // fetches for this position.
                    new Thread(new DownloadTask(activity, position, which)).start();
                    return;
                }
            default:
                {
                    HomeActivity activity = this.activity;
                    // position must still be a valid index into activity.items when the click
                    // arrives. The item is looked up once for each field read.
                    Map map = (Map) activity.items.get(position);
                    String title = JsonFieldReader.readField(new byte[]{}, new byte[]{}, map);
                    Map item = (Map) activity.items.get(position);
                    String subtitle = JsonFieldReader.readField(new byte[]{},
                            new byte[]{}, item);
                    String header = AppUtils.decodeString(new byte[]{}, new byte[]{});
                    // The body is the subtitle field followed by a fixed suffix.
                    String body = TextBuilderUtil.newBuilder(subtitle)
                            .append(AppUtils.decodeString(new byte[]{},
                            new byte[]{})).toString();
                    new Thread(new SubmitTask(activity, title, header, body, 0)).start();
                    return;
                }
        }
    }
}
