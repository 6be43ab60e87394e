/*
 * Blocking HTTP helpers over HttpURLConnection. Every public request method goes through send(),
 * which writes a body when one is given and returns the whole reply as UTF-8 text. get() turns an
 * IOException into null, while the post and request variants pass it to the caller. All of them
 * block, so they belong on a worker thread.
 */
package util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class HttpClient {

    public static String get(String url) {
        try {
            return send(url, null, null);
        } catch (IOException e) {
            // Bad addresses, timeouts and HTTP error replies all surface as IOException, so they
            // all end here as null.
            return null;
        }
    }

    public static String post(String address, String body) throws IOException {
        return send(address, body, null);
    }

    public static String post(String address, String body, HashMap headers) throws IOException {
        return send(address, body, headers);
    }

    public static String request(String endpoint, String text) throws IOException {
        return send(endpoint, text, null);
    }

    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File dir = preferExternal ? context.getExternalCacheDir() : null;
        // Falls back to the internal cache when external is not wanted or getExternalCacheDir
        // returns null, for example when storage is not mounted.
        return dir != null ? dir : context.getCacheDir();
    }

    private static String send(String address, String body, Map<?, ?> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // Sets 15-second limits for connecting and for each wait on data. The read limit applies
        // between reads, not to the whole transfer.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        if (headers != null) {
            for (Map.Entry<?, ?> header : headers.entrySet()) {
                // The map's keys and values pass through String.valueOf, so any object is sent as
                // its string form and a null becomes "null".
                connection.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
            }
        }
        if (body != null) {
            // setDoOutput makes HttpURLConnection send the request as POST, since send() never
            // sets a method.
            connection.setDoOutput(true);
            OutputStream output = connection.getOutputStream();
            output.write(body.getBytes(StandardCharsets.UTF_8));
            output.close();
        }
        // getInputStream throws IOException for status 400 and above, so an error reply never
        // comes back as text.
        InputStream input = connection.getInputStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = input.read(buffer)) != -1; ) {
            text.write(buffer, 0, read);
        }
        input.close();
        connection.disconnect();
        // The reply is decoded as UTF-8 whatever charset the server declares.
        return text.toString("UTF-8");
    }
}
