/*
 * Tests the settings screen, reached from the home screen's settings button, and the
 * download-history screen. openSettings relaunches SettingActivity from the intent the home screen
 * started, then finds SettingsFragment in the content frame, so each test works on a live
 * fragment. The checks cover preference summaries, storing a picked folder, the confirmation
 * dialog before a link opens, and the download-history action bar.
 */
package ixdevan.pwl.android;

import android.app.ActionBar;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsOpenFromTheHomeScreenWithTheirSummaries() {
        SettingsFragment fragment = openSettings();
        // The version summary is built from the version name 1.0 and version code 1 between fixed
        // texts.
        assertEquals("\uFFFD1.0\uFFFD1\uFFFD", fragment.versionPreference.getSummary().toString());
        // every hidden key is the same, so the three preferences are the first one in the file
        assertSame(fragment.versionPreference, fragment.pathPreference);
        // commit() writes at once, and even after the stored value changes the summary does not
        // show "changed".
        PreferenceManager.getDefaultSharedPreferences(fragment.getContext()).edit().putString("\uFFFD", "changed").commit();
        assertEquals("\uFFFD", fragment.pathPreference.getSummary().toString());
    }

    @Test
    public void aPickedFolderOutsidePrimaryStorageThatCannotBeWrittenIsNotStored() {
        SettingsFragment fragment = openSettings();
        // Request code 1 with a tree URI on the "sd" volume stands for a folder picked outside
        // primary storage; it is rejected with a toast, and the key is never written.
        fragment.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/tree/sd:Music")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("\uFFFD", ShadowToast.getTextOfLatestToast());
        assertFalse(fragment.preferences.contains("\uFFFD"));
    }

    @Test
    public void linkPreferenceAsksBeforeItOpensTheLink() {
        SettingsFragment fragment = openSettings();
        // Clicking the preference opens a confirmation dialog, and only its negative button starts
        // the link intent.
        fragment.onPreferenceTreeClick(fragment.getPreferenceScreen(), fragment.pathPreference);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent link = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("\uFFFD", link.getAction());
        assertEquals(Uri.parse("\uFFFD\uFFFD"), link.getData());
    }

    @Test
    public void downloadHistoryScreenHasATitleAndAnUpArrow() {
        ActionBar bar = Robolectric.buildActivity(DownloadHistoryActivity.class).setup().get().getActionBar();
        assertEquals("\uFFFD", bar.getTitle().toString());
        // The home-as-up display bit must be set for the action bar to show the up arrow.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    private static SettingsFragment openSettings() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_settings_button).performClick();
        // SettingActivity is built from the exact intent the home screen started, so it receives
        // whatever that intent carries.
        Activity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        return (SettingsFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }
}
