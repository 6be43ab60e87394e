// Stand-in for Material's corner-size type used by the calendar item style.
package app.helpers;

public class HomeUiTask {
    public HomeUiTask(int size) {
    }
}
