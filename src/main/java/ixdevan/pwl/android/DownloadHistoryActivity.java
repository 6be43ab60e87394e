/*
 * Shows the download history screen: it requests a light status bar, flattens the action bar and
 * turns on its up arrow, sets the title, then inflates activity_download_history.
 */
package ixdevan.pwl.android;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import util.AppUtils;

public class DownloadHistoryActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        ActionBar actionBar = getActionBar();
        actionBar.setElevation(0);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(AppUtils.decode(new byte[]{},
                new byte[]{}));
        
        setContentView(R.layout.activity_download_history);
    }
}
