/*
 * Shows a settings screen built from an XML resource and keeps the summaries of three preferences
 * in step with values in a private SharedPreferences file. onCreate looks up the preferences,
 * opens that store, fills the summaries and registers a PreferenceChangeListener on the default
 * shared preferences. Taps on preferences open a confirmation dialog, start a folder picker with
 * request code 1, or open DownloadHistoryActivity. onActivityResult takes the picked folder,
 * stores it with a storage type of 1 or 2, and refreshes the path summary. Every field stays null
 * until onCreate runs, so the update methods depend on it having run first.
 */
package ixdevan.pwl.android;

import common.JsonFieldReader;

import app.home.DialogClickListener;
import app.home.PreferenceChangeListener;

import app.update.DeviceVersion;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.TextUtils;

import java.io.File;

import util.AppUtils;

@Deprecated
public class SettingsFragment extends PreferenceFragment {

    public Preference versionPreference;

    public Preference optionPreference;

    public Preference pathPreference;

    public SharedPreferences preferences;

    /**
     * Picks one of two summary texts by comparing the stored string with a decoded value; if the
     * key is absent, getString returns its second argument and that is what gets compared.
     */
    public final void updateOptionSummary() {
        if (this.preferences.getString(AppUtils.decode(new byte[]{}, new byte[]{}), AppUtils.decode(new byte[]{}, new byte[]{}))
                .equals(AppUtils.decode(new byte[]{}, new byte[]{}))) {
            this.optionPreference.setSummary(AppUtils.decode(new byte[]{}, new byte[]{}));
        } else {
            this.optionPreference.setSummary(AppUtils.decode(new byte[]{}, new byte[]{}));
        }
    }

    public final void updatePathSummary() {
        String folder = this.preferences.getString(AppUtils.decode(new byte[]{}, new byte[]{}), "");
        // A missing storage type reads as 1, the same value the picker writes for folders under
        // the first path prefix.
        int storageType = this.preferences.getInt(AppUtils.decode(new byte[]{}, new byte[]{}), 1);
        if (folder.equals("")) {
            this.pathPreference.setSummary(AppUtils.decode(new byte[]{}, new byte[]{}));
        } else {
            this.pathPreference.setSummary(AppUtils.decode(new byte[]{}, new byte[]{}) + folder + AppUtils.decode(new byte[]{}, new byte[]{}));
        }
        // For type 2 the summary set just above is overwritten, so the type decides the final text
        // even when the folder is empty.
        if (storageType == 2) {
            this.pathPreference.setSummary(AppUtils.decode(new byte[]{}, new byte[]{}) + folder + AppUtils.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override // android.app.Fragment
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the code used when starting the picker, is handled; results for any
        // other code are ignored after the super call.
        if (requestCode == 1) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    String path = uri.getPath();
                    // folder part of the picked path, after the separator
                    String folder = path.substring(path.indexOf(AppUtils.decode(new byte[]{}, new byte[]{})) + 1);
                    // If the separator is missing, indexOf gives -1 and the +1 makes it 0, so the
                    // whole path is kept as the folder; an empty result shows a toast and leaves
                    // the stored values as they were.
                    if (TextUtils.isEmpty(folder)) {
                        AppUtils.showToast(getContext(), AppUtils.decode(new byte[]{}, new byte[]{}));
                    } else if (path.startsWith(AppUtils.decode(new byte[]{}, new byte[]{}))) {
                        // Folder and type are saved with two separate commits, and the summary is
                        // refreshed only after both have been written.
                        this.preferences.edit().putString(AppUtils.decode(new byte[]{}, new byte[]{}), folder).commit();
                        this.preferences.edit().putInt(AppUtils.decode(new byte[]{}, new byte[]{}), 1).commit();
                        updatePathSummary();
                    } else {
                        // Paths without the first prefix get one substring removed and another
                        // replaced, and the result is stored as the folder.
                        String otherFolder = path.replace(AppUtils.decode(new byte[]{}, new byte[]{}), "").replace(AppUtils.decode(new byte[]{}, new byte[]{}), AppUtils.decode(new byte[]{}, new byte[]{}));
                        StringBuilder builder = new StringBuilder();
                        // The folder is passed to JsonFieldReader.appendDecoded together with a
                        // new builder, and the string it returns is the path checked for write
                        // access.
                        String fullPath = JsonFieldReader.appendDecoded(new byte[]{}, new byte[]{}, builder, otherFolder);
                        File file = new File(fullPath);
                        // Only a writable folder is saved, with type 2; otherwise a toast is shown
                        // and the preferences stay unchanged.
                        if (file.canWrite()) {
                            this.preferences.edit().putString(AppUtils.decode(new byte[]{}, new byte[]{}), otherFolder).commit();
                            this.preferences.edit().putInt(AppUtils.decode(new byte[]{}, new byte[]{}), 2).commit();
                            updatePathSummary();
                        } else {
                            AppUtils.showToast(getContext(), AppUtils.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }
            }
        }
    }

    @Override // android.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_about);
        this.versionPreference = findPreference(AppUtils.decode(new byte[]{}, new byte[]{}));
        this.optionPreference = findPreference(AppUtils.decode(new byte[]{}, new byte[]{}));
        this.pathPreference = findPreference(AppUtils.decode(new byte[]{}, new byte[]{}));
        this.preferences = getContext().getSharedPreferences(AppUtils.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
        updatePathSummary();
        updateOptionSummary();
        this.versionPreference.setSummary(AppUtils.decode(new byte[]{}, new byte[]{}) + DeviceVersion.versionName + AppUtils.decode(new byte[]{}, new byte[]{}) + DeviceVersion.versionCode + AppUtils.decode(new byte[]{}, new byte[]{}));
        // The listener holds a reference to this fragment, so it can call back into it when a
        // default preference changes.
        PreferenceManager.getDefaultSharedPreferences(getContext()).registerOnSharedPreferenceChangeListener(new PreferenceChangeListener(this));
    }

    @Override // android.preference.PreferenceFragment
    public final boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        if (preference.getKey().equals(AppUtils.decode(new byte[]{}, new byte[]{}))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(AppUtils.decode(new byte[]{}, new byte[]{}));
            builder.setMessage(AppUtils.decode(new byte[]{}, new byte[]{}));
            // The positive button has no listener, so it just closes the dialog; only the negative
            // button runs DialogClickListener with mode 1.
            builder.setPositiveButton(AppUtils.decode(new byte[]{}, new byte[]{}), null);
            builder.setNegativeButton(AppUtils.decode(new byte[]{}, new byte[]{}), new DialogClickListener(1, this));
            builder.show();
        } else if (preference.getKey().equals(AppUtils.decode(new byte[]{}, new byte[]{}))) {
            try {
                // Any exception from starting the picker, for example when no activity handles the
                // intent, is turned into a toast.
                startActivityForResult(new Intent(AppUtils.decode(new byte[]{}, new byte[]{})), 1);
            } catch (Exception e) {
                AppUtils.showToast(getContext(), AppUtils.decode(new byte[]{}, new byte[]{}));
            }
        } else if (!preference.getKey().equals(AppUtils.decode(new byte[]{}, new byte[]{}))
                && preference.getKey().equals(AppUtils.decode(new byte[]{}, new byte[]{}))) {
            // Opens the download history for a key that does not equal the first value and equals
            // the second.
            startActivity(new Intent(getActivity(), DownloadHistoryActivity.class));
        }
        // The super call runs for every key, including the ones handled above, and its result is
        // returned.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
}
