// Stand-in for the AndroidX fragment manager's view model.
package androidx.fragment.app;

import androidx.lifecycle.ViewModel;

public class FragmentManagerViewModel extends ViewModel {
    public FragmentManagerViewModel(boolean stateAutomaticallySaved) {
    }
}
