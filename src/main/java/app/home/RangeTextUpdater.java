/*
 * Writes a start value and an end value into the home screen's count text view, each formatted by
 * DeviceVersion.format and preceded by its own decoded label; as a Runnable it can be posted to
 * the UI thread.
 */
package app.home;

import app.update.DeviceVersion;
import ixdevan.pwl.android.HomeActivity;
import util.AppUtils;

public final class RangeTextUpdater implements Runnable {

    public final HomeActivity activity;
    public final long first;
    public final long second;

    public RangeTextUpdater(final HomeActivity activity, final long start, final long end) {
        this.activity = activity;
        this.first = start;
        this.second = end;
    }

    @Override
    public final void run() {
        long start = this.first;
        long end = this.second;
        HomeActivity activity = this.activity;
        activity.countText.setText(AppUtils.decode(new byte[]{}, new byte[]{}) + DeviceVersion.format(String.valueOf(start)) + AppUtils.decode(new byte[]{}, new byte[]{}) + DeviceVersion.format(String.valueOf(end)));
    }
}
