/*
 * Content frame that hands key events to a WindowDelegate first and closes panel 0 when a touch
 * starts outside its bounds.
 */
package widget;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

import app.update.DeviceVersion;

import themes.ThemedContext;

public final class DismissibleFrameLayout extends ContentFrameLayout {

    public final WindowDelegate delegate;

    public DismissibleFrameLayout(WindowDelegate delegate, ThemedContext context) {
        super(context, null);
        this.delegate = delegate;
    }

    @Override // android.view.ViewGroup
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // The delegate gets the first chance; the normal view dispatch runs only when it returns
        // false.
        return this.delegate.dispatchKeyEvent(keyEvent) || super.dispatchKeyEvent(keyEvent);
    }

    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        // A 5-pixel margin counts as inside: on a 100-pixel-wide view, x from -5 to 105 is handled
        // normally, while x = 106 closes the panel.
        if (x >= -5 && y >= -5 && x <= getWidth() + 5 && y <= getHeight() + 5) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        // A touch outside the bounds closes the panel
        WindowDelegate delegate = this.delegate;
        delegate.closePanel(delegate.getPanelState(0), true);
        return true;
    }

    @Override // android.view.View
    public final void setBackgroundResource(int i) {
        // The resource is resolved through DeviceVersion.getDrawable with this view's context.
        setBackgroundDrawable(DeviceVersion.getDrawable(getContext(), i));
    }
}
