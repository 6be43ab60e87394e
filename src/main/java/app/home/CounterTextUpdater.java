/*
 * Writes a click count into the home screen's count text view when run, so the update can be
 * handed to the UI thread. Kind 0 shows the count once after a decoded label. Any other kind shows
 * the same count twice, each copy with its own label.
 */
package app.home;

import app.update.DeviceVersion;
import ixdevan.pwl.android.HomeActivity;
import util.AppUtils;

//在文本框显示数值的Runnable
public final class CounterTextUpdater implements Runnable {

    /**
     * Selects the text layout: 0 for a single count, any other value for the doubled form.
     */
    public final int kind;
    public final HomeActivity activity;
    public final long value;

    public CounterTextUpdater(final HomeActivity activity, final long value, final int kind) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        long clicks = this.value;
        HomeActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.countText.setText(AppUtils.decode(new byte[]{}, new byte[]{}) + DeviceVersion.format(String.valueOf(clicks)));
                return;
            default:
                activity.countText.setText(AppUtils.decode(new byte[]{}, new byte[]{}) + DeviceVersion.format(String.valueOf(clicks)) + AppUtils.decode(new byte[]{}, new byte[]{}) + DeviceVersion.format(String.valueOf(clicks)));
                return;
        }
    }
}
