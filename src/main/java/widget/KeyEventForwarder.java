/*
 * Adapts a KeyEventHandler to KeyDispatchComponent by passing each superDispatchKeyEvent call to
 * the wrapped target and returning its result.
 */
package widget;

import android.view.KeyEvent;

import keys.KeyDispatchComponent;

public final class KeyEventForwarder implements KeyDispatchComponent {
    public final KeyEventHandler target;

    public KeyEventForwarder(KeyEventHandler target) {
        this.target = target;
    }

    @Override
    public final boolean superDispatchKeyEvent(KeyEvent keyEvent) {
        return this.target.superDispatchKeyEvent(keyEvent);
    }
}
