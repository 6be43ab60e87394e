// Stand-in for emoji2's load callback wrapper; it passes failures on to the callback it wraps.
package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

import util.AppUtils;

public class l_2 extends AppUtils {
    public final AppUtils callback;
    public final ThreadPoolExecutor executor;

    public l_2(AppUtils callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            callback.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
