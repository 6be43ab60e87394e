package ixdevan.pwl.android;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;

import util.AppUtils;

public class DownloadHistoryActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(0x2000); // Light status bar
        ActionBar actionBar = getActionBar();
        actionBar.setElevation(0);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(AppUtils.decode(new byte[]{},
                new byte[]{}));
        
        setContentView(2131492892);
    }
}
