// Stand-in for AppCompat's window callback wrapper that hands key events to the window.
package widget;

import android.view.KeyEvent;

public interface KeyEventHandler {
    boolean superDispatchKeyEvent(KeyEvent event);
}
