// Stand-in for an AndroidX fragment callback; no job runs through it.
package androidx.fragment.app;

public class g {

    public void h() {
    }
}
