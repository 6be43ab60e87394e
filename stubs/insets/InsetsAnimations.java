// Stand-in for AndroidX's window-insets animation dispatch; no job runs through it.
package insets;

import android.view.View;

import app.task.ViewState;

public final class InsetsAnimations {

    public static void dispatchStart(View view, ViewState state) {
    }
}
