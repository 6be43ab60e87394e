/*
 * Runs on whatever thread calls run(). It reloads the shared MediaPlayer from the response, blocks
 * in prepare(), starts playback and then shows DialogTask kind 4 with the title. Any exception
 * goes to TaskRunner kind 1.
 */
package app.home;

import app.task.TaskRunner;
import ixdevan.pwl.android.HomeActivity;

// Plays the requested content as a preview and shows it in the preview dialog.
public final class ResultDisplayTask implements Runnable {
    public final int kind;
    public final HomeActivity activity;
    public final String response;
    public final String title;

    public ResultDisplayTask(HomeActivity activity, String response, String title, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.response = response;
        this.title = title;
    }

    @Override
    public final void run() {
        HomeActivity activity = this.activity;
        try {
            // reset() puts the player back in its idle state, so setDataSource is allowed even
            // while something else is playing.
            activity.mediaPlayer.reset();
            activity.mediaPlayer.setDataSource(response);
            activity.mediaPlayer.prepare();
            activity.mediaPlayer.start();
            new DialogTask(activity, title, 4).run();
        } catch (Exception e) {
            new TaskRunner(activity, 1, e).run();
        }
    }
}
