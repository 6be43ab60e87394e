/*
 * Combines static device and build facts and helper methods with an instance that forwards calls
 * to the ActionBar it wraps. Nothing here assigns the static fields, so versionCode stays 0 until
 * other code sets it. ApkUpdater compares versionCode against the update answer. The helpers
 * format sizes and durations, check arguments and account names, hash passwords and build
 * fixed-size thread pools.
 */
package app.update;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.emoji2.text.EmojiCompat;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import util.AppUtils;

public class DeviceVersion {

    public static String userAgent;
    public static String versionName;
    public static int versionCode;
    public static int sdkInt;
    public static String brand;
    public static String model;
    public static String cpuAbi;

    /**
     * Every instance method forwards to this bar, so a null bar makes each one throw
     * NullPointerException.
     */
    public final ActionBar actionBar;

    public DeviceVersion(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public final void setElevation(float elevation) {
        actionBar.setElevation(elevation);
    }

    public final void setBackgroundDrawable(Drawable drawable) {
        actionBar.setBackgroundDrawable(drawable);
    }

    public final void setDisplayHomeAsUpEnabled(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

    public final void setTitle(String title) {
        actionBar.setTitle(title);
    }

    // A byte count as megabytes, for sizes and download progress.
    public static String format(String bytes) {
        // Divides by 1048576 (1024 × 1024) and keeps two decimals. Locale.US makes the separator a
        // dot, so "5242880" gives "5.00MB". A non-numeric string throws NumberFormatException.
        return String.format(Locale.US, "%.2fMB", Long.parseLong(bytes) / 1048576.0);
    }

    public static String formatLabel(String label) {
        return label.trim();
    }

    public static String formatDuration(int seconds) {
        // Splits the seconds into minutes and remainder, each padded to two digits. For example,
        // 125 gives "02:05". Minutes are not capped at 59, so 3725 gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String encodePassword(String password) throws NoSuchAlgorithmException {
        // Gives the hex of the MD5 digest of the UTF-8 bytes. The result is always 32 lowercase
        // characters, because MD5 yields 16 bytes and toHex writes two digits per byte.
        return AppUtils.toHex(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)));
    }

    public static boolean isValidAccount(String account) {
        // matches() tests the whole string: 5 to 20 ASCII letters, digits or underscores.
        // "user_01" passes, while "abcd" (too short) and "user-1" fail.
        return account.matches("[A-Za-z0-9_]{5,20}");
    }

    public static Executor createExecutor(int poolSize, int priority, int order) {
        // Core and maximum size are both poolSize and the queue is unbounded, so the pool never
        // grows past poolSize and extra tasks wait in the queue. The zero keep-alive only affects
        // threads above core, which never exist here.
        return new ThreadPoolExecutor(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                new PriorityThreadFactory(priority));
    }

    public static EmojiCompat.Config createEmojiConfig(Context context) {
        return null;
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }

    public static void requireNonNegative(int value) {
        // Zero passes; only values below 0 throw IllegalArgumentException with this message.
        requireArgument("value must not be negative", value >= 0);
    }

    public static void requireArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static ColorStateList getColorStateList(Context context, TypedArray array, int index) {
        return array.getColorStateList(index);
    }

    public static final class PriorityThreadFactory implements ThreadFactory {
        public final int priority;

        public PriorityThreadFactory(int priority) {
            this.priority = priority;
        }

        @Override
        public final Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            // setPriority throws IllegalArgumentException for values outside 1 to 10. That error
            // appears when the pool creates a thread, not when the factory is built.
            thread.setPriority(priority);
            return thread;
        }
    }
}
