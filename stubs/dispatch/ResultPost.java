// Stand-in for a library task that posts a result to its listener; no job runs through it.
package dispatch;

import app.ui.ResultListener;

public final class ResultPost implements Runnable {
    public ResultPost(ResultListener listener, int kind, Object payload) {
    }

    @Override
    public void run() {
    }
}
