/*
 * Static logging wrapper over android.util.Log: every call first passes canLog, which needs the
 * debug flag on and the level at or above defaultLogLevel, and calls without a tag use "--->>".
 * json pretty-prints JSON text. A file section builds one append-only log file per day under a
 * folder that init sets.
 */
package com.lanvazo.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class L {

    private static boolean debug = true;
    private static int defaultLogLevel = Log.VERBOSE;

    /**
     * Android's levels run from VERBOSE (2) to ASSERT (7); with defaultLogLevel at VERBOSE every
     * call passes while debug is true, and setting it to Log.WARN (5) would drop v, d and i.
     */
    public static boolean canLog(int level) {
        if (debug && level >= defaultLogLevel) {
            return true;
        } else {
            return false;
        }
    }

    public static void v(String content) {
        if (canLog(Log.VERBOSE)) {
            Log.v("--->>", content);
        }
    }

    public static void v(String TAG, String content) {
        if (canLog(Log.VERBOSE)) {
            Log.v(TAG, content);
        }
    }

    public static void d(String content) {
        if (canLog(Log.DEBUG)) {
            Log.d("--->>", content);
        }
    }

    public static void d(String TAG, String content) {
        if (canLog(Log.DEBUG)) {
            Log.d(TAG, content);
        }
    }

    public static void i(String content) {
        if (canLog(Log.INFO)) {
            Log.d("--->>", content);
        }
    }

    public static void i(String TAG, String content) {
        if (canLog(Log.INFO)) {
            Log.d(TAG, content);
        }
    }

    public static void w(String content) {
        if (canLog(Log.WARN)) {
            Log.d("--->>", content);
        }
    }

    public static void w(String TAG, String content) {
        if (canLog(Log.WARN)) {
            Log.d(TAG, content);
        }
    }

    public static void e(String content) {
        if (canLog(Log.ERROR)) {
            Log.e("--->>", content);
        }
    }

    public static void e(String TAG, String content) {
        if (canLog(Log.ERROR)) {
            Log.e(TAG, content);
        }
    }

    public static void e(String TAG, String content, Throwable tr) {
        if (canLog(Log.ERROR)) {
            Log.e(TAG, content, tr);
        }
    }

    public static void a(String content) {
        if (canLog(Log.ASSERT)) {
            Log.e("--->>", content);
        }
    }

    public static void a(String TAG, String content) {
        if (canLog(Log.ASSERT)) {
            Log.e(TAG, content);
        }
    }

    /**
     * Only the first character picks the parser, so text with leading whitespace matches neither
     * branch and logs nothing; toString(4) indents each nested level by four spaces.
     */
    public static void json(String json) {
        if (TextUtils.isEmpty(json)) {
            L.d("Empty/Null json content");
            return;
        }
        try {
            if (json.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(json);
                String message = jsonObject.toString(4);
                L.d(message);
                return;
            }
            if (json.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(json);
                String message = jsonArray.toString(4);
                L.d(message);
            }
        } catch (JSONException e) {
            // Prefers the cause's message when the JSON exception has one, and appends the raw
            // text so the bad input shows in the log.
            L.e((e.getCause() != null ? e.getCause().getMessage() : e.getMessage()) + "\n" + json);
        }
    }

    /*
     * 写日志内容到文件
     */

    private static String logPath;
    private static String TAG = "LogToFile";
    private static SimpleDateFormat dateFormatDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private static Date date = new Date();

    /**
     * Sets the folder that writeToFile uses to "Logs" under the external storage root; until this
     * runs, writeToFile logs an error and writes nothing.
     */
    public static void init(Context context) {
        logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Logs";
        d(logPath);
    }

    private static String getFilePath(Context context) {

        return context.getExternalFilesDir(null).getPath();
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private static void writeToFile(char type, String tag, String msg) {
        if (null == logPath) {
            Log.e(TAG, "logPath == null ，未初始化LogToFile");
            return;
        }
        // One file per day, named log_ plus the yyyy-MM-dd date plus .log, so all entries from one
        // day share a file.
        String fileName = logPath + "/log_" + dateFormatDay.format(new Date()) + ".log";
        // Each entry is one line: the formatted date field, the type character, the tag and the
        // message, separated by spaces.
        String log = dateFormat.format(date) + " " + type + " " + tag + " " + msg + "\n";

        File dir = new File(logPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        final File file = new File(fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
                d(fileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        BufferedWriter bufferedWriter = null;
        try {
            // Opening the stream with append set to true adds the entry to the end of the day's
            // file instead of replacing its contents.
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName, true)));
            bufferedWriter.write(log);
            d("write end");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The writer stays null if opening the stream failed, so it is closed only when it was
            // actually created.
            if (null != bufferedWriter) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
