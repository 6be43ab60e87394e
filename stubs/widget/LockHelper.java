// Stand-in for a library lock released after a task; no job runs through it.
package widget;

public class LockHelper {

    public void release() {
    }
}
