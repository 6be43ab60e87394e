// Stand-in for AndroidX's ViewModel.
package androidx.lifecycle;

public class N_2 {
}
