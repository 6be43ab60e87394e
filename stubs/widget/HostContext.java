// Stand-in for AppCompat's AppCompatActivity: a platform Activity whose support action bar wraps the platform one.
package widget;

import android.app.Activity;

import app.update.DeviceVersion;

public class HostContext extends Activity {

    public DeviceVersion getSupportActionBar() {
        return new DeviceVersion(getActionBar());
    }
}
