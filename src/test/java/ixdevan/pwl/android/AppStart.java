/*
 * Walks the app in one long Robolectric test whose steps depend on each other. Storage access is
 * refused first, then allowed in the shadow AppOpsManager before the splash screen's result is
 * delivered. Started intents are then followed from screen to screen. The search step waits by
 * polling the main looper until HomeActivity.ready is true again. Activities that throw in
 * onCreate are printed and skipped by open().
 */
package ixdevan.pwl.android;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import app.home.HomeDialogTask;

import static org.robolectric.Shadows.shadowOf;

// The app's start under Robolectric (its host): boots from the launcher and walks to each screen a user reaches,
// writing a PNG of each into target/screens/. It asserts nothing.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Adds an external storage directory named sdcard to the simulated environment before any
        // activity starts.
        ShadowEnvironment.addExternalDir("sdcard");
        // The splash screen starts without manage-external-storage access, and its
        // permissionDialog is captured just below.
        storageAccess(AppOpsManager.MODE_IGNORED);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        screen(splash, "splash");
        screen(splash.permissionDialog, "splash-storage-dialog");
        storageAccess(AppOpsManager.MODE_ALLOWED);
        // Calls onActivityResult directly with request code 2 and RESULT_OK once access is
        // allowed, instead of waiting for a real result.
        splash.onActivityResult(2, Activity.RESULT_OK, null);
        // idleFor moves the paused main looper's clock forward 3 seconds and runs every post due
        // in that time. This gives the splash screen the chance to start its next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash moved on to " + next.getComponent().getShortClassName());
        open(LoginActivity.class, next, "login");
        open(RegisterActivity.class, null, "register");
        HomeActivity home = (HomeActivity) open(HomeActivity.class, new Intent(), "home");
        home.findViewById(R.id.home_settings_button).performClick();
        // Under Robolectric the click only records an intent, so the settings activity is built
        // here by hand from that intent.
        open(SettingActivity.class, shadowOf(home).getNextStartedActivity(), "settings");
        open(DownloadHistoryActivity.class, null, "download-history");
        home.searchInput.setText("hello");
        home.findViewById(R.id.home_search_button).performClick();
        // Waits up to 100 rounds of 50 ms, about 5 seconds, for the search thread to set ready
        // back. The main looper is idled each round so posted UI work runs. A timeout does not
        // fail the test; it just moves on.
        for (int i = 0; i < 100 && !home.ready; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more pause and idle lets work posted after ready changed reach the screen before it
        // is drawn.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        screen(home, "home-after-search");
        screen(home.infoDialog, "home-search-notice");
        home.findViewById(R.id.home_history_button).performClick();
        // getLatestDialog returns the dialog shown most recently, here the one opened by the
        // history button.
        Dialog history = ShadowDialog.getLatestDialog();
        ViewGroup buttons = history.findViewById(R.id.history_buttons);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            System.out.println("History button: " + ((Button) buttons.getChildAt(i)).getText());
        }
        screen(history, "home-history-dialog");
        // The line server's address is hidden, so its two rows are handed to the app's line dialog here.
        home.items.add(HomeTest.row("hello"));
        ArrayList<Map<String, String>> lines = new ArrayList<>();
        lines.add(HomeTest.row("http://127.0.0.1/line/1"));
        lines.add(HomeTest.row("http://127.0.0.1/line/2"));
        // The position is the index of the row added just above. run() is called directly on the
        // test thread instead of on a new thread.
        new HomeDialogTask(home, lines, home.items.size() - 1, 1).run();
        screen(ShadowDialog.getLatestDialog(), "home-line-dialog");
        // clickOnItem(1) picks the second line. The activity it starts is only recorded, so its
        // data is read back and printed.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        System.out.println("Picked line 2 started: " + shadowOf(home).getNextStartedActivity().getData());
    }

    private static void storageAccess(int mode) {
        // Sets MANAGE_EXTERNAL_STORAGE for this process's uid and the app's package in the shadow
        // AppOpsManager.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(), mode);
    }

    private static Activity open(Class<? extends Activity> type, Intent intent, String name) throws Exception {
        try {
            // setup() drives the activity through create, start and resume and makes it visible. A
            // RuntimeException from any of these is caught below.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            screen(activity, name);
            return activity;
        } catch (RuntimeException e) {
            // Printing and returning null lets the walk continue past a screen that cannot start.
            System.out.println(type.getSimpleName() + " stops in onCreate: " + e);
            return null;
        }
    }

    private static void screen(Activity activity, String name) throws Exception {
        // Activities are measured at exactly 480 x 800. Dialogs use AT_MOST so they keep their own
        // height up to 800.
        draw(activity.getWindow().getDecorView(), name, View.MeasureSpec.EXACTLY);
    }

    private static void screen(Dialog dialog, String name) throws Exception {
        draw(dialog.getWindow().getDecorView(), name, View.MeasureSpec.AT_MOST);
    }

    private static void draw(View view, String name, int heightMode) throws Exception {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, heightMode));
        // Lays out at the measured height so the bitmap matches what was measured.
        view.layout(0, 0, 480, view.getMeasuredHeight());
        // Math.max guards against a measured height of 0, for which createBitmap throws
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(480, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory the test runs in.
        File dir = new File("target/screens");
        dir.mkdirs();
        FileOutputStream output = new FileOutputStream(new File(dir, name + ".png"));
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        output.close();
        System.out.println("Screen: target/screens/" + name + ".png");
    }
}
