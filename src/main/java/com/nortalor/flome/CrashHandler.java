/*
 * Installs itself as the process-wide handler for uncaught exceptions. On a crash it shows a short
 * toast, writes a text report of app version, build properties and stack trace to a timestamped
 * file, and trims old reports. It then waits three seconds and kills the process. init must run
 * first, since it supplies the context every later step uses and saves the previous handler.
 * Device details build up in one shared map across calls.
 */
package com.nortalor.flome;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import app.util.BitmapFileSaver;

import com.nortalor.flome.utils.PrefsUtil;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Handler that was installed before init; it runs only when handleException declines a
     * throwable.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Single instance, created when the class loads and reached through getInstance; the private
     * constructor keeps other code from making more.
     */
    private static final CrashHandler instance = new CrashHandler();
    private Context context;
    /**
     * Raw map of report keys to string values, filled by collectDeviceInfo and read by
     * buildCrashReport; later calls overwrite keys with the same name.
     */
    private final Map deviceInfo = new HashMap();
    /**
     * Formats the readable middle of each crash file name; its dashes add parts when
     * compareByTimestamp splits names, but the millisecond value stays last.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private CrashHandler() {
    }

    /**
     * Static accessor that the toast thread in handleException uses to read the context field.
     */
    static Context getContext(CrashHandler crashHandler) {
        return crashHandler.context;
    }

    /**
     * Adds versionName and versionCode from the package manager, then one entry for each field
     * declared on Build, keyed by the field name.
     */
    private void collectDeviceInfo(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                String versionName = packageInfo.versionName == null ? "null"
                        : packageInfo.versionName;
                String versionCode = packageInfo.versionCode + "";
                this.deviceInfo.put("versionName", versionName);
                this.deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Build fields are static, so the object passed to get is ignored; a field that cannot be
        // read is logged and skipped.
        for (Field field : Build.class.getDeclaredFields()) {
            try {
                field.setAccessible(true);
                this.deviceInfo.put(field.getName(), field.get("").toString());
            } catch (IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    // Keeps only the five newest crash files
    private void cleanOldCrashFiles() {
        // Runs only when external storage is mounted, the same condition under which
        // saveCrashInfoToFile writes.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File[] files = this.context.getExternalFilesDir("Crash").listFiles(((dir, name) -> isCrashFile(dir, name)));
            if (files.length > 5) {
                // Sorts oldest first so the loop deletes the leading entries; with eight files it
                // deletes indexes 0 to 2 and keeps the last five.
                Arrays.sort(files, (file1, file2) -> compareByTimestamp(file1, file2));
                for (int i = 0; i < files.length - 5; i++) {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * Calls the application's exit routine first, then kills the process and exits the VM with
     * status 1.
     */
    private void exitApp() {
        FloMeApplication.Companion.exitApp();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    /**
     * Writes one key=value line per device entry, each ending in CRLF, then the stack trace text;
     * HashMap iteration order decides the order of the lines.
     */
    private StringBuilder buildCrashReport(Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) this.deviceInfo.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            sb.append(key);
            sb.append("=");
            sb.append(value);
            sb.append("\r\n");
        }
        sb.append(stackTraceToString(throwable));
        return sb;
    }

    /**
     * Prints the full trace, then walks getCause and prints each cause again as its own trace. It
     * stores the combined text through PrefsUtil.setError before returning it.
     */
    private String stackTraceToString(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }
        printWriter.close();
        String stringWriteResult = stringWriter.toString();
        PrefsUtil.INSTANCE.setError(stringWriteResult);
        return stringWriteResult;
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Returns false only for a null throwable, which lets uncaughtException pass it to the
     * previous handler. Otherwise it starts the toast thread, then collects, saves and trims on
     * the crashing thread. Trimming runs after saving, so the new report is counted among the five
     * kept.
     */
    private boolean handleException(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        new Thread() {
            public void run() {
                // A plain thread has no Looper and Toast needs one; loop keeps this thread
                // handling messages so the toast can appear. Duration 0 is Toast.LENGTH_SHORT.
                Looper.prepare();
                // isDebugMode always returns false, so the second message is the one shown.
                Toast.makeText(CrashHandler.getContext(CrashHandler.this), CrashHandler.isDebugMode() ? "程序出现异常,即将退出,稍后将弹出错误报告" : "很抱歉,程序出现异常,即将退出", 0).show();
                Looper.loop();
            }
        }.start();
        collectDeviceInfo(this.context);
        saveCrashInfoToFile(throwable);
        cleanOldCrashFiles();
        return true;
    }

    public static boolean isDebugMode() {
        return false;
    }

    /**
     * Matches on the name alone: it must start with crash- and end with txt.
     */
    private static boolean isCrashFile(File file, String name) {
        return name.startsWith("crash-") && name.endsWith("txt");
    }

    /**
     * Drops .txt, splits on dashes and compares the last parts as strings; for two 13-digit
     * millisecond values this matches numeric order. Returns 0 when either name splits into no
     * parts.
     */
    private static int compareByTimestamp(File file, File otherFile) {
        String[] nameParts = file.getName().replace(".txt", "").split("-");
        String[] otherParts = otherFile.getName().replace(".txt", "").split("-");
        // The last part of a crash file name is its creation time in milliseconds
        if (nameParts.length > 0 && otherParts.length > 0) {
            return nameParts[nameParts.length - 1].compareTo(otherParts[otherParts.length - 1]);
        }
        return 0;
    }

    /**
     * Names the file crash-, then the formatted date, a dash, the current milliseconds and .txt,
     * and hands the report text to BitmapFileSaver.saveToFile. Returns that name on success, or
     * null when storage is not mounted or the save throws.
     */
    private String saveCrashInfoToFile(Throwable throwable) {
        throwable.printStackTrace();
        StringBuilder report = buildCrashReport(throwable);
        long currentTimeMillis = System.currentTimeMillis();
        String fileName = "crash-" + dateFormat.format(new Date()) + "-" + currentTimeMillis + ".txt";
        String externalStorageState = Environment.getExternalStorageState();
        String savedFileName = null;
        if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
            try {
                BitmapFileSaver.saveToFile(context, report.toString(), fileName);
                savedFileName = fileName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return savedFileName;
    }

    /**
     * Must be called before any crash is handled. It keeps the application context rather than the
     * caller's, so no activity is held. It records the current default handler before replacing it
     * with this one.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The previous handler runs only when handleException returned false and a handler was
        // saved; every other path sleeps and exits.
        if (!handleException(throwable) && this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, throwable);
            return;
        }
        try {
            // The three-second pause gives the toast thread time to show its message before the
            // process is killed.
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        exitApp();
    }
}
