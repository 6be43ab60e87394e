/*
 * Holds three untyped slots whose meaning depends on kind. Kind 0 calls a Callable and posts the
 * result to a listener through a handler. Kind 1 dispatches an insets animation start to a view
 * and starts a ValueAnimator. Kind 2 refreshes a seek bar and time label from HomeActivity's media
 * player and reposts itself every second. Any other kind removes a fragment from a list and calls
 * JsonFieldReader.apply with two of its fields. The no-argument constructor leaves all slots null
 * with kind 0, so the slots must be assigned before run.
 */
package app.ui;

import app.task.ViewState;
import dispatch.ResultPost;
import callback.ListenerHolder;
import common.JsonFieldReader;
import insets.InsetsAnimations;
import insets.InsetsAnimation;

import android.animation.ValueAnimator;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Q_2;

import java.util.List;
import java.util.concurrent.Callable;

import app.update.DeviceVersion;
import ixdevan.pwl.android.HomeActivity;
import util.AppUtils;

public final class UiTask implements Runnable {
    public Object first;
    public Object second;
    public Object third;
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Object payload = null;
                try {
                    // Any exception from call is swallowed, and the listener receives a null
                    // payload instead.
                    payload = ((Callable) this.first).call();
                } catch (Exception e) {
                    // a failed call posts a null result
                }
                // The ResultPost is posted to the third slot's handler, so the listener runs on
                // that handler's thread rather than the caller's.
                ResultPost post = new ResultPost((ResultListener) (ListenerHolder) this.second, 4, payload);
                ((Handler) this.third).post(post);
                return;
            case 1:
                ViewState state = (ViewState) this.second;
                InsetsAnimations.dispatchStart((View) this.first, state);
                ((ValueAnimator) this.third).start();
                return;
            case 2:
                HomeActivity activity = (HomeActivity) this.third;
                MediaPlayer player = activity.mediaPlayer;
                // The task is reposted only inside this check, so updates stop once the player is
                // null, paused or finished. At 65,999 ms of 200,000 ms, integer division passes 65
                // and 200 seconds to formatDuration.
                if (player != null && player.isPlaying()) {
                    int duration = activity.mediaPlayer.getDuration();
                    int currentPosition = activity.mediaPlayer.getCurrentPosition();
                    ProgressBar bar = (SeekBar) this.first;
                    bar.setMax(duration);
                    bar.setProgress(currentPosition);
                    String text = DeviceVersion.formatDuration(currentPosition / 1000)
                            + AppUtils.decodeString(new byte[]{}, new byte[]{})
                            + DeviceVersion.formatDuration(duration / 1000);
                    ((TextView) this.second).setText(text);
                    activity.handler.postDelayed(this, 1000L);
                }
                return;
            default:
                List list = (List) this.first;
                Q_2 fragment = (Q_2) this.second;
                // The contains check makes a repeated run harmless. Once the fragment has been
                // removed, later runs do nothing.
                if (list.contains(fragment)) {
                    list.remove(fragment);
                    JsonFieldReader.apply(fragment.c.E, fragment.a);
                }
                return;
        }
    }

    public UiTask() {
        this.kind = 0;
    }

    /**
     * The parameter order is third, first, second. DialogTask passes the activity, the seek bar
     * and the time label, which is what kind 2 reads.
     */
    public UiTask(Object third, Object first, Object second, int kind) {
        this.kind = kind;
        this.third = third;
        this.first = first;
        this.second = second;
    }

    /**
     * The InsetsAnimation parameter is not stored, and kind is fixed to 1.
     */
    public UiTask(View first, InsetsAnimation unused, ViewState second, ValueAnimator third) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
