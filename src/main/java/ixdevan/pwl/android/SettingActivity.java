/*
 * Shows SettingsFragment as this activity's whole content by putting it into android.R.id.content
 * through a fragment transaction.
 */
package ixdevan.pwl.android;

import android.app.Activity;
import android.os.Bundle;

public class SettingActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }
}
