// Stand-in for AndroidX's loader view model.
package loaders;

import androidx.lifecycle.N_2;

public class LoaderModel extends N_2 {
}
