// Stand-in for Material's corner-size type used by the calendar item style.
package app.helpers;

public class HomeUiTask {
    public final int size;

    public HomeUiTask(int size) {
        this.size = size;
    }
}
