/*
 * Tests the login and register screens by calling their view listeners directly, since setup()
 * throws for both activities. Each activity is only constructed with get(), so onCreate never
 * runs; the tests assign the EditText and Button fields that onCreate would have bound, then pass
 * an action index to each listener. Invalid input is reported by a toast posted to the main
 * looper, which the tests drain with idle(). A valid request runs off the test thread and is
 * waited on through the active flag or the progress dialog field.
 */
package ixdevan.pwl.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.home.LoginViewListener;
import app.home.RegisterViewListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Under the hidden strings both screens stop in onCreate at Color.parseColor; their listeners are run on the
// views that onCreate would have bound.
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

    @Test
    public void screensStopAtTheHiddenActionBarColour() {
        // The "Unknown color" message comes from Color.parseColor, which proves the failure is the
        // action bar colour and not some other step of onCreate.
        IllegalArgumentException login = assertThrows(IllegalArgumentException.class,
                () -> Robolectric.buildActivity(LoginActivity.class).setup());
        assertEquals("Unknown color", login.getMessage());
        assertThrows(IllegalArgumentException.class, () -> Robolectric.buildActivity(RegisterActivity.class).setup());
    }

    @Test
    public void loginValidatesThenRequestsAndEndsWithTheProgressDialogGone() throws Exception {
        // get() without setup() leaves the activity constructed but not created, so the input
        // fields must be set by hand.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).get();
        login.usernameInput = new EditText(login);
        login.passwordInput = new EditText(login);
        LoginViewListener listener = new LoginViewListener(login, 0);
        login.usernameInput.setText("abc");
        login.passwordInput.setText("secret");
        // A three-letter username is rejected before any request: only a toast appears, and
        // progressDialog is never created.
        listener.onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("\uFFFD", ShadowToast.getTextOfLatestToast());
        assertNull(login.progressDialog);
        login.usernameInput.setText("abcdef");
        listener.onClick(null);
        // active is false while the request runs and true once it ends; after the failed request
        // the progress dialog exists but is dismissed, and no activity is started.
        assertFalse(login.active);
        TestSupport.waitFor(() -> login.active);
        assertTrue(login.active);
        assertNotNull(login.progressDialog);
        assertFalse(login.progressDialog.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginLinksAndBackKey() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).get();
        // Index 1 is the link to the register screen; only the class of the started intent is
        // checked.
        new LoginViewListener(login, 1).onClick(null);
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // onKeyDown returns true for the back key, so the key is consumed and a confirmation
        // dialog is shown; its negative button finishes the activity.
        assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
    }

    @Test
    public void sendCodeButtonCountsDownAndComesBack() {
        RegisterActivity register = registerScreen();
        register.usernameInput.setText("ab");
        // A two-letter username is refused, so the send-code button stays enabled and no countdown
        // starts.
        new RegisterViewListener(register, 0).onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(register.codeButton.isEnabled());
        register.usernameInput.setText("someone");
        new RegisterViewListener(register, 0).onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(register.codeButton.isEnabled());
        assertEquals("60s", register.codeButton.getText().toString());
        // idleFor advances the main looper's clock, so the countdown's delayed messages run
        // without waiting in real time: 60s becomes 50s after 10 seconds, and after the full 60
        // seconds the button is enabled again and shows "Send code".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("50s", register.codeButton.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertTrue(register.codeButton.isEnabled());
        assertEquals("Send code", register.codeButton.getText().toString());
    }

    @Test
    public void registerChecksPasswordsThenRequestsWithProgressDialog() throws Exception {
        RegisterActivity register = registerScreen();
        register.usernameInput.setText("someone");
        register.codeInput.setText("1234");
        register.passwordInput.setText("secret1");
        register.confirmPasswordInput.setText("secret2");
        // When the two passwords differ, no progress dialog is created, so no request is made.
        new RegisterViewListener(register, 1).onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(register.progressDialog);
        register.confirmPasswordInput.setText("secret1");
        new RegisterViewListener(register, 1).onClick(null);
        // The progress dialog is created when the request starts, so the test first waits for it
        // to exist and then waits for it to be dismissed.
        TestSupport.waitFor(() -> register.progressDialog != null);
        TestSupport.waitFor(() -> !register.progressDialog.isShowing());
        assertFalse(register.progressDialog.isShowing());
    }

    /**
     * Builds a register screen with no onCreate and only the five views the register listener
     * reads, each created against that activity.
     */
    private static RegisterActivity registerScreen() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).get();
        register.usernameInput = new EditText(register);
        register.codeInput = new EditText(register);
        register.passwordInput = new EditText(register);
        register.confirmPasswordInput = new EditText(register);
        register.codeButton = new Button(register);
        return register;
    }
}
