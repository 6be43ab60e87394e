// Stand-in for AndroidX's back-press dispatcher; no job runs through it.
package androidx.activity;

public class A_2 {

    public void a(h callback) {
    }
}
