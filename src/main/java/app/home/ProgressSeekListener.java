/*
 * Moves the activity's media player to the seek bar's position while the user drags it. The bar's
 * value is used directly as the seekTo target in milliseconds.
 */
package app.home;

import android.widget.SeekBar;

import ixdevan.pwl.android.HomeActivity;

public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final HomeActivity activity;

    public ProgressSeekListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Progress set from code is ignored, so updating the bar programmatically never loops back
        // into a seek.
        if (fromUser) {
            activity.mediaPlayer.seekTo(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
    }
}
