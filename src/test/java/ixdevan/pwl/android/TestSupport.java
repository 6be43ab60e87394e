/*
 * Helpers used across the test classes: granting or denying the app storage access, waiting for
 * work on other threads while draining the main looper, and running a small HTTP server on the
 * loopback address.
 */
package ixdevan.pwl.android;

import android.app.AppOpsManager;
import android.os.Looper;
import android.os.Process;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import static org.robolectric.Shadows.shadowOf;

// Helpers shared by the tests: the host's storage, waiting for worker threads, and a server on 127.0.0.1.
final class TestSupport {

    /**
     * Registers an external storage directory and sets the all-files storage app-op for this app's
     * uid and package to allowed or ignored.
     */
    static void storageAccess(boolean granted) {
        ShadowEnvironment.addExternalDir("sdcard");
        AppOpsManager appOps = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                RuntimeEnvironment.getApplication().getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times, 25 ms apart, for about 5 seconds in all, draining the main
        // looper each time; on timeout it returns without failing, and the caller's assertions
        // report the problem.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A final pause and drain lets UI work posted just after the condition turned true run
        // before the caller checks results.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Serves body at /file; the last request's body and X-Test header are kept in received.
    static HttpServer serve(byte[] body, String[] received) throws Exception {
        // Port 0 lets the system pick a free port, which address() reads back, so parallel servers
        // never clash.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, including /file.
        server.createContext("/", exchange -> {
            InputStream input = exchange.getRequestBody();
            ByteArrayOutputStream request = new ByteArrayOutputStream();
            input.transferTo(request);
            received[0] = request.toString("UTF-8");
            received[1] = exchange.getRequestHeaders().getFirst("X-Test");
            // The body length is known, so the response is sent with a fixed Content-Length rather
            // than chunked.
            exchange.sendResponseHeaders(200, body.length);
            OutputStream output = exchange.getResponseBody();
            output.write(body);
            output.close();
        });
        server.start();
        return server;
    }

    static String address(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/file";
    }
}
