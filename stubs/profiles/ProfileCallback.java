// Stand-in for the profile installer's diagnostics callback.
package profiles;

import java.io.Serializable;

public interface ProfileCallback {
    void onResult(int resultCode, Serializable data);

    void onProfileCompressed();
}
