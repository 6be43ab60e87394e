// Stand-in for AndroidX's insets animation bounds.
package app.task;

public class ViewState {
}
