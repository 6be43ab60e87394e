// Stand-in for Material's styleable attribute table of the calendar item style.
package styles;

public final class Styleables {
    public static final int[] calendarItem = new int[10];
}
