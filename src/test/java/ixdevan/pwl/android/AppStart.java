package ixdevan.pwl.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

// The app's start under Robolectric (its host): boots from the launcher and walks to each screen a user reaches,
// writing a PNG of each into target/screens/. It asserts nothing.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        screen(splash, "splash-permission");
        System.out.println("Permission dialog showing: " + ((SplashActivity) splash).permissionDialog);
        shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ((SplashActivity) splash).checkPermission();
        screen(splash, "splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash started: " + next.getComponent().getClassName());
        open(LoginActivity.class, next, "login");
        open(RegisterActivity.class, null, "register");
        HomeActivity home = (HomeActivity) open(HomeActivity.class, null, "home");
        EditText input = home.searchInput;
        input.setText("hello");
        home.findViewById(R.id.home_search_button).performClick();
        for (int i = 0; i < 100 && !home.ready; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        screen(home, "home-after-search");
        home.findViewById(R.id.home_settings_button).performClick();
        open(SettingActivity.class, shadowOf(home).getNextStartedActivity(), "settings");
        open(DownloadHistoryActivity.class, null, "download-history");
    }

    private static Activity open(Class<? extends Activity> type, Intent intent, String name) throws Exception {
        try {
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            screen(activity, name);
            return activity;
        } catch (RuntimeException e) {
            System.out.println(type.getSimpleName() + " stops: " + e);
            return null;
        }
    }

    private static void screen(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        FileOutputStream output = new FileOutputStream(new File(dir, name + ".png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        output.close();
        System.out.println("Screen: target/screens/" + name + ".png");
    }
}
