// Stand-in for an AndroidX fragment special-effects controller.
package androidx.fragment.app;

public class i_2 {
}
