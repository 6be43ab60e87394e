/*
 * Runs one download request for a list item: it checks authorization, reads the item's fields,
 * works out the target folder from preferences, cleans the file name, then fetches content for the
 * chosen option and hands it to the activity's startDownload. Fields are read from activity.items
 * and activity.dialogItems. activity.downloadPath is written here as shared state that the later
 * steps read back. UI work is posted through runOnUiThread, while the sleep and the content
 * requests happen in place, so run is meant for a worker thread.
 */
package app.home;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import common.JsonFieldReader;
import text.TextBuilderUtil;
import ixdevan.pwl.android.HomeActivity;
import util.AppUtils;

public final class DownloadTask implements Runnable {

    public final HomeActivity activity;

    /**
     * Index into activity.items, the item whose fields are read; it must be in range or get
     * throws.
     */
    public final int itemIndex;

    /**
     * Index into activity.dialogItems; the label it picks decides which request branch runs at the
     * end of run.
     */
    public final int urlIndex;

    public DownloadTask(HomeActivity activity, int itemIndex, int urlIndex) {
        this.activity = activity;
        this.itemIndex = itemIndex;
        this.urlIndex = urlIndex;
    }

    @Override
    public final void run() {
        HomeActivity activity = this.activity;
        // An unauthorized user gets a message and a HomeTask with code 2 posted to the UI thread;
        // no field is read and nothing is requested.
        if (!activity.authorized) {
            activity.showMessage(AppUtils.decrypt(new byte[]{},new byte[]{}));
            activity.runOnUiThread(new HomeTask(activity, 2));
            return;
        }

        // All six fields come from the same item map; only the decrypted key passed to readField
        // differs.
        String vod_id = JsonFieldReader.readField(new byte[]{},new byte[]{}, activity.items.get(itemIndex));
        String vod_name = JsonFieldReader.readField(new byte[]{},new byte[]{}, activity.items.get(itemIndex));
        String vod_class = JsonFieldReader.readField(new byte[]{},new byte[]{}, activity.items.get(itemIndex));
        String vod_year = JsonFieldReader.readField(new byte[]{},new byte[]{}, activity.items.get(itemIndex));
        String type_id = JsonFieldReader.readField(new byte[]{},new byte[]{}, activity.items.get(itemIndex));
        String vod_actor = JsonFieldReader.readField(new byte[]{},new byte[]{}, activity.items.get(itemIndex));
        String pickedOption = activity.dialogItems[urlIndex];

        // 首先设置下载存储路径
        activity.downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + AppUtils.decrypt(new byte[]{},new byte[]{});
        String dname = activity.prefs.getString(AppUtils.decrypt(new byte[]{},new byte[]{}), "");
        int storageType = activity.prefs.getInt(AppUtils.decrypt(new byte[]{},new byte[]{}), 1);
        // The storage type defaults to 1. For example, type 1 with an empty dname keeps the public
        // Downloads path set above, and type 1 with dname "Movies" gives storageRoot/Movies. Any
        // other type joins a decrypted base folder with dname and stops with a message when that
        // folder cannot be written.
        switch (storageType) {
            case 1:
                if (!dname.equals("")) {
                    activity.downloadPath = activity.storageRoot + File.separator + dname;
                }
                break;
            default:
                activity.downloadPath = AppUtils.decrypt(new byte[]{},new byte[]{}) + File.separator + dname;
                File file = new File(activity.downloadPath);
                // canWrite is also false when the folder does not exist, so a missing folder ends
                // the task here before any request is made.
                if (!file.canWrite()) {
                    activity.showMessage(AppUtils.decrypt(new byte[]{},new byte[]{}));
                    return;
                }
                break;
        }
        String is_override = activity.prefs.getString(AppUtils.decrypt(new byte[]{},new byte[]{}), AppUtils.decrypt(new byte[]{},new byte[]{}));
        // When the override preference matches, the name is rebuilt from vod_class and vod_year,
        // replacing the item's own name.
        if (is_override.equals(AppUtils.decrypt(new byte[]{},new byte[]{}))) {
            vod_name = JsonFieldReader.concat(new byte[]{},new byte[]{}, TextBuilderUtil.newBuilder(vod_class), vod_year);
        }

        // 首先要对文件名进行处理
        vod_name = vod_name.replace(AppUtils.decrypt(new byte[]{},new byte[]{}), AppUtils.decrypt(new byte[]{},new byte[]{})).replace(AppUtils.decrypt(new byte[]{},new byte[]{}), AppUtils.decrypt(new byte[]{},new byte[]{})).replace(AppUtils.decrypt(new byte[]{},new byte[]{}), AppUtils.decrypt(new byte[]{},new byte[]{})).replace(AppUtils.decrypt(new byte[]{},new byte[]{}), "").replace(AppUtils.decrypt(new byte[]{},new byte[]{}), AppUtils.decrypt(new byte[]{},new byte[]{})).replace(AppUtils.decrypt(new byte[]{},new byte[]{}), AppUtils.decrypt(new byte[]{},new byte[]{})).replace(AppUtils.decrypt(new byte[]{},new byte[]{}), AppUtils.decrypt(new byte[]{},new byte[]{})).replace(AppUtils.decrypt(new byte[]{},new byte[]{}), AppUtils.decrypt(new byte[]{},new byte[]{}));

        // The HomeTask with code 3 is posted before the request, and each branch below calls
        // hideProgress after it. The 100 ms sleep gives the UI thread time to run that task; an
        // interrupt only ends the wait early.
        activity.runOnUiThread(new HomeTask(activity, 3));
        try {
            Thread.sleep(100);
        } catch (Exception e) {
        }

        // Options are tested in order with contains, so the first matching marker wins. Each
        // branch passes its own decrypted key to requestContent and builds the path from
        // downloadPath, a string, the cleaned name and a suffix. If no marker matches, no request
        // is made.
        if (pickedOption.contains(AppUtils.decrypt(new byte[]{},new byte[]{}))) {
            String html = activity.requestContent(vod_id, AppUtils.decrypt(new byte[]{},new byte[]{}));
            activity.hideProgress();
            // An empty or null response skips startDownload, but the progress has already been
            // hidden.
            if (!TextUtils.isEmpty(html)) {
                activity.startDownload(html, activity.downloadPath + AppUtils.decrypt(new byte[]{},new byte[]{}) + vod_name + AppUtils.decrypt(new byte[]{},new byte[]{}), vod_class, vod_year, type_id, vod_actor, vod_id);
            }
        } else if (pickedOption.contains(AppUtils.decrypt(new byte[]{},new byte[]{}))) {
            String html = activity.requestContent(vod_id, AppUtils.decrypt(new byte[]{},new byte[]{}));
            activity.hideProgress();
            if (!TextUtils.isEmpty(html)) {
                activity.startDownload(html, activity.downloadPath + AppUtils.decrypt(new byte[]{},new byte[]{}) + vod_name + AppUtils.decrypt(new byte[]{},new byte[]{}), vod_class, vod_year, type_id, vod_actor, vod_id);
            }
        } else if (pickedOption.contains(AppUtils.decrypt(new byte[]{},new byte[]{}))) {
            String html = activity.requestContent(vod_id, AppUtils.decrypt(new byte[]{},new byte[]{}));
            activity.hideProgress();
            if (!TextUtils.isEmpty(html)) {
                activity.startDownload(html, activity.downloadPath + AppUtils.decrypt(new byte[]{},new byte[]{}) + vod_name + AppUtils.decrypt(new byte[]{},new byte[]{}), vod_class, vod_year, type_id, vod_actor, vod_id);
            }
        } else if (pickedOption.contains(AppUtils.decrypt(new byte[]{},new byte[]{}))) {
            String html = activity.requestContent(vod_id, AppUtils.decrypt(new byte[]{},new byte[]{}));
            activity.hideProgress();
            if (!TextUtils.isEmpty(html)) {
                activity.startDownload(html, activity.downloadPath + AppUtils.decrypt(new byte[]{},new byte[]{}) + vod_name + AppUtils.decrypt(new byte[]{},new byte[]{}), vod_class, vod_year, type_id, vod_actor, vod_id);
            }
        } else if (pickedOption.contains(AppUtils.decrypt(new byte[]{},new byte[]{}))) {
            String html = activity.requestContent(vod_id, AppUtils.decrypt(new byte[]{},new byte[]{}));
            activity.hideProgress();
            if (!TextUtils.isEmpty(html)) {
                activity.startDownload(html, activity.downloadPath + AppUtils.decrypt(new byte[]{},new byte[]{}) + vod_name + AppUtils.decrypt(new byte[]{},new byte[]{}), vod_class, vod_year, type_id, vod_actor, vod_id);
            }
        }
    }
}
