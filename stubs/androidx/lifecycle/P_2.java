// Stand-in for AndroidX's ViewModel factory.
package androidx.lifecycle;

public interface P_2 {
    N_2 d(Class modelClass);
}
