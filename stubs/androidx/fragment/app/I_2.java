// Stand-in for the AndroidX fragment manager's view model.
package androidx.fragment.app;

import androidx.lifecycle.N_2;

public class I_2 extends N_2 {
    public I_2(boolean stateAutomaticallySaved) {
    }
}
