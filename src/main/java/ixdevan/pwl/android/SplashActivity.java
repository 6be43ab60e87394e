/*
 * Shows a splash screen styled from two stored settings and holds back the next step until the app
 * has storage access. When DeviceVersion.sdkInt is 30 or more it checks all-files access and
 * otherwise asks for a runtime permission with request code 1. Once access is held,
 * needsPermission is cleared, any open dialog is closed, and a DelayedTask is posted after
 * splashDelay milliseconds. If access is missing, a dialog that cannot be cancelled is shown; it
 * is built only while permissionDialog is null, and showPermissionDialog re-shows that same
 * instance.
 */
package ixdevan.pwl.android;

import tasks.DelayedTask;

import home.PermissionDismissListener;
import app.home.SplashClickListener;

import app.update.DeviceVersion;

import util.AppUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

public class SplashActivity extends Activity {

    public AlertDialog permissionDialog;

    public SharedPreferences prefs;

    public String themeMode;

    public String language;

    public boolean needsPermission = true;

    /**
     * 3000 milliseconds, so the next step starts about three seconds after access is confirmed.
     */
    public final int splashDelay = 3000;

    public final void checkPermission() {
        if (DeviceVersion.sdkInt >= 30) {
            if (!Environment.isExternalStorageManager()) {
                // While access is still missing, later calls build nothing new and do not re-show
                // an existing dialog; showPermissionDialog handles re-showing.
                if (this.permissionDialog == null) {
                    this.permissionDialog = new AlertDialog.Builder(this).setTitle(AppUtils.decode(new byte[]{}, new byte[]{})).setMessage(AppUtils.decode(new byte[]{}, new byte[]{})).setCancelable(false).setPositiveButton(AppUtils.decode(new byte[]{}, new byte[]{}), new SplashClickListener(this, 1)).create();
                    // The dismiss listener is set up with mode 1 and the button listener with 1 as
                    // well, matching the all-files-access path.
                    this.permissionDialog.setOnDismissListener(new PermissionDismissListener(1, this));
                    this.permissionDialog.show();
                }
            } else {
                this.needsPermission = false;
                if (this.permissionDialog != null && this.permissionDialog.isShowing()) {
                    this.permissionDialog.dismiss();
                }
                startAfterDelay();
            }
        } else {
            String permission = AppUtils.decode(new byte[]{}, new byte[]{});
            if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                this.needsPermission = false;
                if (this.permissionDialog != null && this.permissionDialog.isShowing()) {
                    this.permissionDialog.dismiss();
                }
                startAfterDelay();
            } else {
                // Request code 1 sends the answer to onRequestPermissionsResult, which either
                // continues or builds the denial dialog.
                requestPermissions(new String[]{permission}, 1);
            }
        }
    }

    public final void startAfterDelay() {
        // Runs DelayedTask with mode 8 on the main looper after splashDelay milliseconds.
        new Handler(getMainLooper()).postDelayed(new DelayedTask(8, this), this.splashDelay);
    }

    public final void showPermissionDialog() {
        // Does nothing when no dialog has been built yet or when it is already on screen.
        if (this.permissionDialog != null && !this.permissionDialog.isShowing()) {
            this.permissionDialog.show();
        }
    }

    @Override // android.app.Activity
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 re-runs the whole check, so access granted on another screen is noticed
        // when the user comes back.
        if (requestCode == 2) {
            checkPermission();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences(AppUtils.decode(new byte[]{}, new byte[]{}), MODE_PRIVATE);
        this.prefs = sharedPreferences;
        this.themeMode = sharedPreferences.getString(AppUtils.decode(new byte[]{}, new byte[]{}), AppUtils.decode(new byte[]{}, new byte[]{}));
        this.language = this.prefs.getString(AppUtils.decode(new byte[]{}, new byte[]{}), AppUtils.decode(new byte[]{}, new byte[]{}));
        // full-screen layout; light status bar icons unless both settings match
        int flags = this.themeMode.equals(AppUtils.decode(new byte[]{}, new byte[]{}))
                && this.language.equals(AppUtils.decode(new byte[]{}, new byte[]{})) ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(flags);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_splash);
        if (this.themeMode.equals(AppUtils.decode(new byte[]{}, new byte[]{}))) {
            try {
                ((ImageView) findViewById(R.id.splash_container)).setImageURI(Uri.parse(getDataDir() + AppUtils.decode(new byte[]{}, new byte[]{})));
            } catch (Exception e) {
                AppUtils.showToast(getApplicationContext(), e.toString());
            }
        }
        // The check runs last, after the content view is set, so a dialog it shows has a window to
        // attach to.
        checkPermission();
    }

    @Override // android.app.Activity
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.needsPermission = false;
                if (this.permissionDialog != null && this.permissionDialog.isShowing()) {
                    this.permissionDialog.dismiss();
                }
                startAfterDelay();
            } else if (this.permissionDialog == null) {
                this.permissionDialog = new AlertDialog.Builder(this).setTitle(AppUtils.decode(new byte[]{}, new byte[]{})).setMessage(AppUtils.decode(new byte[]{}, new byte[]{})).setCancelable(false).setPositiveButton(AppUtils.decode(new byte[]{}, new byte[]{}), new SplashClickListener(this, 0)).create();
                this.permissionDialog.setOnDismissListener(new PermissionDismissListener(0, this));
                this.permissionDialog.show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
