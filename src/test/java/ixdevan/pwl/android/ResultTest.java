/*
 * Tests what happens after a search result is picked: the options dialog, downloading to storage,
 * opening one of several lines, and playing a preview with a seek bar. Every test starts from a
 * home screen with storage access granted and a single row whose value "12345" stands in for one
 * search result. Most steps are driven by running task and listener classes directly with an
 * action index, then draining the main looper so their posted UI work runs. Robolectric's shadow
 * media player and clipboard, plus a local HTTP server, stand in for real playback, storage and
 * network.
 */
package ixdevan.pwl.android;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import app.home.DownloadTask;
import app.home.HomeDialogTask;
import app.home.ResultDisplayTask;
import app.home.SuggestionItemClickListener;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {
    private HomeActivity home;

    @Before
    public void openHome() {
        // Storage access is granted before the activity is built, so the home screen starts with
        // the permission already in place.
        TestSupport.storageAccess(true);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.items = new ArrayList<>();
        home.items.add(HomeTest.row("12345"));
    }

    @After
    public void resetMode() {
        // Two tests set searchSource to 1 and the field is static, so it is put back to 2 for the
        // tests that follow.
        HomeActivity.searchSource = 2;
    }

    @Test
    public void tappingAResultOpensItsOptionsDialog() throws Exception {
        // Position 0 picks the seeded row, so the dialog title is its value; with searchSource 2
        // the neutral button is hidden, and with 1 it is shown.
        new SuggestionItemClickListener(home, 1).onItemClick(null, null, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("12345", shadowOf(dialog).getTitle().toString());
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEUTRAL).isShown());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button starts work that shows the loading dialog, so the test waits until
        // the dialog exists and has been dismissed.
        TestSupport.waitFor(() -> home.loadingDialog != null && !home.loadingDialog.isShowing());
        assertFalse(home.loadingDialog.isShowing());
        HomeActivity.searchSource = 1;
        new SuggestionItemClickListener(home, 1).onItemClick(null, null, 0, 0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).isShown());
    }

    @Test
    public void downloadWritesTheServedFileUnderTheFolderTheSettingsChose() throws Exception {
        // With authorized set, DownloadTask index 0 stores the downloads folder, joined with the
        // name the settings give, in downloadPath.
        home.authorized = true;
        home.dialogItems = new String[]{"\uFFFD"};
        new DownloadTask(home, 0, 0).run();
        String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "\uFFFD";
        assertEquals(folder, home.downloadPath);
        byte[] song = "song bytes".getBytes("UTF-8");
        HttpServer server = TestSupport.serve(song, new String[2]);
        try {
            String path = home.downloadPath + File.separator + "song.mp3";
            // The download is read from the local server and written to the given path, and the
            // progress text shows sizes in megabytes to two decimals: the 10 served bytes show as
            // 0.00MB.
            home.startDownload(TestSupport.address(server), path, "", "", "", "", "");
            shadowOf(Looper.getMainLooper()).idle();
            assertArrayEquals(song, Files.readAllBytes(new File(path).toPath()));
            assertEquals("\uFFFD0.00MB\uFFFD0.00MB", home.countText.getText().toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aPickedLineOpensItsOwnAddress() {
        ArrayList<Map<String, String>> lines = new ArrayList<>();
        lines.add(HomeTest.row("http://127.0.0.1/line/1"));
        lines.add(HomeTest.row("http://127.0.0.1/line/2"));
        // The task lists each line's address behind a prefix, and picking item 1 starts an intent
        // whose data is that line's own address.
        new HomeDialogTask(home, lines, 0, 1).run();
        ShadowAlertDialog lineDialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("\uFFFDhttp://127.0.0.1/line/2", lineDialog.getItems()[1].toString());
        lineDialog.clickOnItem(1);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Uri.parse("http://127.0.0.1/line/2"), started.getData());
    }

    @Test
    public void downloadWithoutAuthorizationShowsTheMessageAndDownloadsNothing() throws Exception {
        // authorized keeps its default here, so the task shows the info dialog and a toast and
        // never sets downloadPath.
        home.dialogItems = new String[]{"\uFFFD"};
        new DownloadTask(home, 0, 0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.infoDialog.isShowing());
        assertEquals("\uFFFD", ShadowToast.getTextOfLatestToast());
        assertNull(home.downloadPath);
    }

    @Test
    public void previewPlaysWithASeekBarThatFollowsAndAButtonThatStops() {
        String address = "http://127.0.0.1/preview.mp3";
        // Registering 90000 ms of media for this address lets the shadow player prepare it; 90000
        // ms shows as 01:30 in the time label.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(address), new ShadowMediaPlayer.MediaInfo(90000, 0));
        // Only the part of the name before the separator, "Song", becomes the preview title.
        new ResultDisplayTask(home, address, "Song\uFFFDmp3", 0).run();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Song", ((TextView) dialog.findViewById(R.id.preview_title)).getText().toString());
        assertTrue(home.mediaPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        SeekBar bar = dialog.findViewById(R.id.preview_seek);
        assertEquals(90000, bar.getMax());
        // The seek bar follows playback through updates on the main looper, so after 5 seconds of
        // looper time its progress is at least 4000 ms; the label pairs elapsed and total, for
        // example 00:05 and 01:30.
        assertTrue(bar.getProgress() >= 4000);
        assertEquals("00:0" + bar.getProgress() / 1000 + "\uFFFD01:30", ((TextView) dialog.findViewById(R.id.preview_time)).getText().toString());
        // Calling the listener with fromUser true seeks the player, so its position reaches 60000
        // ms.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 60000, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.mediaPlayer.getCurrentPosition() >= 60000);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.mediaPlayer.isPlaying());
    }

    @Test
    public void aPreviewThatCannotPlayShowsTheErrorWithACopyButton() {
        // No media is registered for this address, so the shadow player throws
        // IllegalArgumentException and the dialog shows that error instead of the preview.
        new ResultDisplayTask(home, "http://127.0.0.1/missing.mp3", "Song\uFFFDmp3", 0).run();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("\uFFFDjava.lang.IllegalArgumentException"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the clipboard service is asked for under its hidden name, so nothing is copied
        assertFalse(home.getSystemService(ClipboardManager.class).hasPrimaryClip());
    }
}
