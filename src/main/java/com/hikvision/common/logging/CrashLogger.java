/*
 * Singleton default handler for uncaught exceptions: init records the context and log folder and
 * installs itself, keeping the handler it replaced. On a crash it writes one log file with device
 * details and the stack trace, then passes the exception to that earlier handler so normal crash
 * handling still runs.
 */
package com.hikvision.common.logging;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃日志记录<br/>
 * 未捕获的异常写入崩溃日志目录后，交给系统默认的处理器
 */
public class CrashLogger implements Thread.UncaughtExceptionHandler {

    private static final CrashLogger INSTANCE = new CrashLogger();

    private Context mContext;
    private String mLogDir;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashLogger() {
    }

    public static CrashLogger getInstance() {
        return INSTANCE;
    }

    /**
     * @param context Context
     * @param logDir  崩溃日志保存目录
     */
    public void init(Context context, String logDir) {
        mContext = context.getApplicationContext();
        mLogDir = logDir;
        // Guards against a second init: without it the saved handler would be this object and
        // uncaughtException would call itself endlessly.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashLog(thread, ex);
        // Runs after the file is written, so the log exists before the earlier handler ends the
        // process.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashLog(Thread thread, Throwable ex) {
        File dir = new File(mLogDir);
        // If the folder is missing and cannot be created, nothing is logged, but the earlier
        // handler still runs.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Second-precision timestamps give names of the form crash_yyyyMMdd_HHmmss.log, which sort
        // in time order.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        File logFile = new File(dir, "crash_" + time + ".log");
        // try-with-resources closes the file even when a write fails.
        try (PrintWriter writer = new PrintWriter(new FileWriter(logFile))) {
            writer.println("time: " + time);
            writer.println("package: " + mContext.getPackageName());
            writer.println("device: " + Build.BRAND + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
            writer.println("thread: " + thread.getName());
            ex.printStackTrace(writer);
        } catch (Exception e) {
            // Errors are only logged, so a failed save never replaces the original crash.
            PLog.e(e, "Save crash log failed");
        }
    }
}
