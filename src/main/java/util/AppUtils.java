/*
 * Provides static helpers for string lookup, user messages, logging and MD5 hashing. showToast and
 * showMessage both run TaskRunner kind 2 with the text and differ only in how they reach the main
 * thread. One posts to a Handler on the main looper and needs only a Context; the other uses the
 * Activity's runOnUiThread. decodeString and decrypt delegate to decode, so all three return the
 * same result for the same arguments.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import app.task.TaskRunner;

public class AppUtils {

    // Stands in for the string decoder: the hidden strings hold no data, so each one reads as U+FFFD.
    public static String decode(byte[] key, byte[] nonce) {
        return "\uFFFD";
    }

    public static String decodeString(byte[] key, byte[] nonce) {
        return decode(key, nonce);
    }

    public static String decrypt(byte[] key, byte[] nonce) {
        return decode(key, nonce);
    }

    public static void showToast(Context context, String text) {
        // Posting to a Handler on the main looper lets this run from any thread, even without an
        // Activity.
        new Handler(Looper.getMainLooper()).post(new TaskRunner(context, 2, text));
    }

    public static void showMessage(Activity activity, String text) {
        // runOnUiThread runs the task at once when already on the UI thread and otherwise queues
        // it.
        activity.runOnUiThread(new TaskRunner(activity, 2, text));
    }

    public static void log(int level, Object tag, String message) {
        // Every message goes under the AppUtils tag at the given numeric priority. For example, 5
        // is Log.WARN, which ApkUpdater uses.
        Log.println(level, "AppUtils", message);
    }

    public static void log(String format, Object... args) {
        // String.format throws IllegalFormatException when the args do not fit the format, before
        // anything is logged.
        Log.d("AppUtils", String.format(format, args));
    }

    public static void logInfo(String message) {
        Log.i("AppUtils", message);
    }

    public static void logError(Throwable throwable) {
        // String.valueOf turns a null message into "null", so Log.e still gets a string.
        Log.e("AppUtils", String.valueOf(throwable.getMessage()), throwable);
    }

    public static String fileHash(String path) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream input = new FileInputStream(path);
        byte[] buffer = new byte[8192];
        // Reads in 8192-byte chunks, so a large file is never held in memory whole. The hex result
        // is always 32 characters.
        for (int read; (read = input.read(buffer)) != -1; ) {
            digest.update(buffer, 0, read);
        }
        input.close();
        return toHex(digest.digest());
    }

    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking gives the unsigned value 0 to 255, so each byte becomes exactly two
            // lowercase digits. For example, -1 becomes "ff" and 10 becomes "0a".
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    public void onFailed(Throwable throwable) {
        logError(throwable);
    }
}
