/*
 * Tests app start-up: the splash screen installs the crash reporter, asks for storage access, and
 * opens the login screen after a delay. The crash tests share a report file in the app's data
 * directory: an uncaught exception writes it, and the next home screen start offers it for sharing
 * and then deletes it. Storage access is granted or denied through TestSupport before the splash
 * screen is built.
 */
package ixdevan.pwl.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.update.CrashReporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsThroughItsManifest() {
        TestSupport.storageAccess(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Building the splash screen installs CrashReporter.instance as the JVM's default uncaught
        // exception handler.
        assertSame(CrashReporter.instance, Thread.getDefaultUncaughtExceptionHandler());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void uncaughtExceptionLeavesReportWithTheFactsTheAppSet() throws Exception {
        Throwable[] passedOn = new Throwable[1];
        // The handler the reporter passes exceptions on to is swapped for one that records them,
        // so the test can check what was passed on.
        CrashReporter.instance.defaultHandler = (thread, throwable) -> passedOn[0] = throwable;
        RuntimeException crash = new RuntimeException("boom");
        // The report holds the version name, brand and model, SDK level and the exception message;
        // the same exception object is then passed to the previous handler.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        String report = new String(Files.readAllBytes(reportFile().toPath()), "UTF-8");
        assertTrue(report.contains("1.0"));
        assertTrue(report.contains(Build.BRAND + " " + Build.MODEL));
        assertTrue(report.contains(String.valueOf(Build.VERSION.SDK_INT)));
        assertTrue(report.contains("boom"));
        assertSame(crash, passedOn[0]);
    }

    @Test
    public void reportIsOfferedForSharingOnTheNextStart() throws Exception {
        // A report already on disk makes the next home screen offer to share it; accepting puts
        // the text in the share intent and deletes the file.
        Files.write(reportFile().toPath(), "report text".getBytes("UTF-8"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals("report text", share.getStringExtra("\uFFFD"));
        assertFalse(reportFile().exists());
    }

    @Test
    public void splashWithoutStorageAccessKeepsAskingForIt() {
        TestSupport.storageAccess(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.permissionDialog.isShowing());
        // With access denied, the positive button opens a settings screen, and the dialog stays up
        // because access is still missing.
        splash.permissionDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("\uFFFD", shadowOf(splash).getNextStartedActivity().getAction());
        assertTrue(splash.permissionDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five more seconds of looper time start nothing, so the splash screen waits on the user
        // and does not retry on a timer.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // an interrupted permission request answers with empty arrays
        splash.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertTrue(splash.permissionDialog.isShowing());
    }

    @Test
    public void splashWithStorageAccessOpensLoginAfterTheDelay() {
        TestSupport.storageAccess(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing starts by 2900 ms, but by 3100 ms LoginActivity has started and the splash
        // screen is finishing, so the delay falls between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static File reportFile() {
        return new File(RuntimeEnvironment.getApplication().getDataDir() + "\uFFFD");
    }
}
