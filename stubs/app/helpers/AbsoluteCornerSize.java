// Stand-in for Material's corner-size type used by the calendar item style.
package app.helpers;

public class AbsoluteCornerSize {
    public AbsoluteCornerSize(int size) {
    }
}
