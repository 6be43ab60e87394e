// Stand-in for AndroidX's loader view model.
package loaders;

import androidx.lifecycle.ViewModel;

public class LoaderModel extends ViewModel {
}
