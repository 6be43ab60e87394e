/*
 * Watches shared preferences and refreshes the settings fragment's path summary only when one
 * specific key changes. Changes to all other keys are ignored.
 */
package app.home;

import android.content.SharedPreferences;

import ixdevan.pwl.android.SettingsFragment;
import util.AppUtils;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final SettingsFragment fragment;

    public PreferenceChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        SettingsFragment fragment = this.fragment;
        if (key.equals(AppUtils.decodeString(new byte[]{},
                new byte[]{}))) {
            fragment.updatePathSummary();
        }
    }
}
