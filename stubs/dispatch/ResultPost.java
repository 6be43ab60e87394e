// Stand-in for a library task that posts a result to its listener; no job runs through it.
package dispatch;

import app.ui.ResultListener;

public final class ResultPost implements Runnable {
    public final ResultListener listener;
    public final int kind;
    public final Object payload;

    public ResultPost(ResultListener listener, int kind, Object payload) {
        this.listener = listener;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
    }
}
