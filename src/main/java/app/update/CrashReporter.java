/*
 * Writes a crash report file into the application's data directory when a thread dies from an
 * uncaught exception, then passes the exception on to the previously installed handler. The shared
 * instance needs application set before any crash arrives, because uncaughtException reads its
 * data directory before anything else; defaultHandler may stay null. The report is the device and
 * version header from buildReportHeader, then a decoded separator, then the full stack trace.
 */
package app.update;

import android.app.Application;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

import util.AppUtils;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {

    public static final CrashReporter instance = new CrashReporter();

    public Application application;
    public Thread.UncaughtExceptionHandler defaultHandler;
    
    /**
     * Builds a fresh header on each call from the DeviceVersion fields, with one line each for
     * version name and code, CPU ABI, brand and model, SDK level, and the current time formatted
     * with a decoded pattern.
     */
    public static String buildReportHeader() {
        return new StringBuffer()
            .append(AppUtils.decode(new byte[]{}, new byte[]{}))
            .append(DeviceVersion.versionName + AppUtils.decode(new byte[]{}, new byte[]{}) + DeviceVersion.versionCode
                + AppUtils.decode(new byte[]{}, new byte[]{})).append("\n")
            .append(AppUtils.decode(new byte[]{}, new byte[]{})).append(DeviceVersion.cpuAbi).append("\n")
            .append(AppUtils.decode(new byte[]{}, new byte[]{})).append(DeviceVersion.brand + " " + DeviceVersion.model).append("\n")
            .append(AppUtils.decode(new byte[]{}, new byte[]{})).append(DeviceVersion.sdkInt).append("\n")
            .append(AppUtils.decode(new byte[]{}, new byte[]{}))
            .append(new SimpleDateFormat(AppUtils.decode(new byte[]{}, new byte[]{})).format(new Date())).append("\n")
        .toString();
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // The decoded suffix is appended directly to the data directory path, so any path
        // separator has to come from that suffix.
        String fileName = application.getDataDir() + AppUtils.decode(new byte[]{}, new byte[]{});
        try {
            FileWriter fileWriter = new FileWriter(fileName);
            String report_data = buildReportHeader() + AppUtils.decode(new byte[]{}, new byte[]{});
            // If capturing the stack trace fails, the header and separator are still written.
            try {
                Writer writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                throwable.printStackTrace(printWriter);
                printWriter.close();
                report_data += writer.toString();
            } catch (Exception e) { }
            // Errors while opening or writing the file are swallowed, so the handoff below still
            // takes place.
            fileWriter.write(report_data);
            fileWriter.close();
        } catch (Exception e) {
           
        }

        // Delegation runs whether or not the file was written, so the earlier handler still
        // receives the crash; when none was stored, nothing more happens here.
        Thread.UncaughtExceptionHandler defaultHandler = this.defaultHandler;
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
