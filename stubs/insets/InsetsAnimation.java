// Stand-in for AndroidX's window-insets animation.
package insets;

public class InsetsAnimation {
}
