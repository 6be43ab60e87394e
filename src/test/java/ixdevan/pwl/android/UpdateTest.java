/*
 * Robolectric tests of the app's update flow on a real HomeActivity. Before each test a fresh
 * ApkUpdater is tied to the activity, with its APK path in the cache directory. The tests then
 * call DialogRunnable, BackgroundTask and NetworkReceiver directly and check the dialogs, toasts,
 * started activities and updater status that result. Downloads come from a local HTTP server.
 * Where work runs in the background, the tests sleep or poll and then idle the main looper so that
 * posted UI work runs. checksum is set either to the file's real digest or to a value that cannot
 * match.
 */
package ixdevan.pwl.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.home.BackgroundTask;
import app.update.ApkUpdater;
import app.update.DialogRunnable;
import app.update.NetworkReceiver;
import util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Both are rebuilt before each test, so no updater state carries over between tests.
     */
    private HomeActivity home;
    private ApkUpdater updater;

    @Before
    public void openHome() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        updater = new ApkUpdater();
        updater.activity = home;
        // Every test writes, downloads and installs through this one path.
        updater.filePath = new File(home.getCacheDir(), "update.apk").getPath();
    }

    @Test
    public void checkWithTheHiddenAddressEndsQuietly() throws Exception {
        // Nothing is called here: whatever setup started gets 300 ms, idling then runs any UI work
        // it posted, and no dialog or toast may follow.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void updateDialogOffersTheUpdateAndTheClosingNoticeClosesTheScreen() {
        updater.title = "New version";
        // With a mode that isn't "forced", the dialog also offers its positive button.
        updater.updateMode = "\uFFFD";
        updater.negativeButtonText = "Update";
        // The dialog is read back right after run, so kind 0 must show it on this thread.
        new DialogRunnable(updater, 0).run();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isShown());
        // In forced mode the positive button isn't shown, so the negative Update button is the
        // only choice left.
        updater.updateMode = "forced";
        new DialogRunnable(updater, 0).run();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).isShown());
        // The closing notice's positive button must finish the activity.
        new BackgroundTask(updater, "Closed", "This version can't be used", 1).run();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work the click posted before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void fileWithTheExpectedDigestIsInstalled() throws Exception {
        // The file exists before the run, and checksum is its own digest. downloadUrl is never set
        // in this test, so the existing file is what gets installed.
        Files.write(new File(updater.filePath).toPath(), "apk".getBytes("UTF-8"));
        updater.checksum = AppUtils.fileHash(updater.filePath);
        new DialogRunnable(updater, 1).run();
        Intent install = shadowOf(home).getNextStartedActivity();
        // An install shows as an ACTION_VIEW intent on the file's own uri.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(new File(updater.filePath)), install.getData());
    }

    @Test
    public void downloadWithAnotherDigestSaysTheCheckFailed() throws Exception {
        HttpServer server = TestSupport.serve("apk".getBytes("UTF-8"), new String[2]);
        try {
            updater.downloadUrl = TestSupport.address(server);
            // "0" cannot equal a full hex digest, so the downloaded file fails its check.
            updater.checksum = "0";
            // The file is checked only after the server stops, so the whole body must be saved by
            // the time run returns.
            new DialogRunnable(updater, 1).run();
        } finally {
            server.stop(0);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // A failed check leaves the downloaded file in place.
        assertEquals("apk", new String(Files.readAllBytes(new File(updater.filePath).toPath()), "UTF-8"));
        // On a failed check the progress dialog is closed, a toast reports it and no install
        // starts.
        assertFalse(updater.progressDialog.isShowing());
        assertEquals("\uFFFD", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void networkBackResumesACutDownload() throws Exception {
        HttpServer server = TestSupport.serve("apk".getBytes("UTF-8"), new String[2]);
        try {
            updater.downloadUrl = TestSupport.address(server);
            // The hex MD5 of exactly the served bytes, so a complete download passes the check.
            updater.checksum = AppUtils.toHex(java.security.MessageDigest.getInstance("MD5").digest("apk".getBytes("UTF-8")));
            // The broadcast carries a connected Wi-Fi NetworkInfo, so the receiver sees the
            // network as up.
            Intent connected = new Intent("\uFFFD").putExtra("\uFFFD", ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            NetworkReceiver receiver = new NetworkReceiver(0, updater);
            // Before any download has been cut, this broadcast downloads nothing: 300 ms later the
            // file still doesn't exist.
            receiver.onReceive(home, connected);
            Thread.sleep(300);
            assertFalse(new File(updater.filePath).exists());
            // A server that is started and then stopped leaves an address where nothing listens,
            // so the mode 1 download below fails to connect.
            HttpServer gone = TestSupport.serve(new byte[0], new String[2]);
            updater.downloadUrl = TestSupport.address(gone);
            gone.stop(0);
            new DialogRunnable(updater, 1).run();
            // The failed download leaves status at 2, and the next broadcast resumes from that
            // state.
            assertEquals(2, updater.status);
            // Kept so that it can be checked after the resumed download replaces it.
            Dialog cut = updater.progressDialog;
            // Pointing back at the live server lets the resumed download succeed.
            updater.downloadUrl = TestSupport.address(server);
            receiver.onReceive(home, connected);
            // peekNextStartedActivity doesn't consume the intent, so getNextStartedActivity still
            // finds it afterwards.
            TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
            // the cut download's progress dialog doesn't stay up over the screen
            assertFalse(cut.isShowing());
        } finally {
            server.stop(0);
        }
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
        // After a successful resume and install, status is back at 0.
        assertEquals(0, updater.status);
    }
}
