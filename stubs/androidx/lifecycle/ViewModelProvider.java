// Stand-in for AndroidX's ViewModelProvider: only its factory type.
package androidx.lifecycle;

public class ViewModelProvider {

    public interface Factory {
        ViewModel create(Class modelClass);
    }
}
