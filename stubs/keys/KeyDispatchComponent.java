// Stand-in for the AndroidX core interface that dispatches key events to the super implementation.
package keys;

import android.view.KeyEvent;

public interface KeyDispatchComponent {
    boolean superDispatchKeyEvent(KeyEvent event);
}
