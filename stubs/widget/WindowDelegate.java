// Stand-in for AppCompat's window delegate (panels and key events); no job runs through it.
package widget;

import android.view.KeyEvent;

public class WindowDelegate {

    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public Object getPanelState(int featureId) {
        return null;
    }

    public void closePanel(Object panel, boolean animate) {
    }
}
