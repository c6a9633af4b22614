/*
 * Builds a CrashDetailBean for one crash from the caller's strings, app and device details from
 * AppInfoManager and SystemInfo, and, for native crashes, text read from record files.
 * buildCrashDetail fills the bean field by field. When NativeCrashHandler exposes a record
 * directory and a traceId is given, it calls resolveRegister on reg_record.txt and resolveSysSo on
 * map_record.txt. Each resolver uses a file only if its first line starts with the traceId, and
 * returns null otherwise or on any error, so a file whose header names another trace adds nothing.
 * The shared ANR flag on CrashComponents' reporter is read once and marks the result.
 */
package app.crashreport;

import android.content.Context;

import com.tencent.bugly.crashreport.crash.CrashDetailBean;
import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

import logging.Logger2;

import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class CrashReportBuilder {


    public final Context context;
    public final AppInfoManager crashInfo;

    public CrashReportBuilder(Context context, AppInfoManager crashInfo) {
        this.context = context;
        this.crashInfo = crashInfo;
    }

    /**
     * Register values are laid out four per output row.
     */
    private static final int REG_RECORD_ITEMS = 4;
    /**
     * Starting column width for register values: each value after the first in a row is padded so
     * it begins this many characters after the previous one began.
     */
    private static final int REG_RECORD_SPACE = 18;


    /**
     * Field order matters in places: C is set from crashType here and replaced near the end when
     * crashType is null, and y gets its fallback text only after formatDetail has run.
     */
    public final CrashDetailBean buildCrashDetail(
            String crashType,
            String crashTag,
            long crashTime,
            String processName,
            String errorMsg,
            String crashStack,
            String extraMsgA,
            String extraMsgB,
            String traceId,
            String crashDisplayA,
            String crashDisplayB,
            String crashDisplayC,
            byte[] extraInfo,
            HashMap customKeyValues
    ) {

        // Read once, so the log line and the note stored in q agree even if the flag changes while
        // the bean is built.
        boolean isAnrCrashAtStart = CrashComponents.getInstance().reporter.isHandlingAnr.get();
        if (isAnrCrashAtStart) {
            Logger2.log(3, "This Crash Caused By ANR , PLS To Fix ANR , This Trace May Be Not Useful!");
        }

        CrashDetailBean crashDetailBean = new CrashDetailBean();
        crashDetailBean.c = 1;
        crashDetailBean.g = crashInfo.getVersionName();
        crashDetailBean.h = crashInfo.processName;
        crashDetailBean.i = crashInfo.getProcessName();
        // Runs after g, h and i are read, so those hold values from before the refresh.
        crashInfo.refresh();
        crashDetailBean.o = "unknown";
        crashDetailBean.p = processName;
        crashDetailBean.q =
                isAnrCrashAtStart ? " This Crash Caused By ANR , PLS To Fix ANR , This Trace May Be Not Useful![Bugly]" : "";
        crashDetailBean.r = errorMsg;
        // A null stack becomes empty so getBytes and the digest below still work; s then holds the
        // empty string.
        if (crashStack == null) {
            crashStack = "";
        }
        crashDetailBean.s = crashStack;
        crashDetailBean.t = crashTime;
        // The digest is taken over the stack's bytes in the platform default charset.
        crashDetailBean.w = CommonUtils.digest(crashStack.getBytes());
        crashDetailBean.C = crashType;
        crashDetailBean.D = crashTag;
        crashDetailBean.N = crashInfo.getChannel();
        synchronized (crashInfo) {
            crashDetailBean.j = null;
        }
        synchronized (crashInfo) {
            crashDetailBean.k = null;
        }
        crashDetailBean.x = traceId;
        String nativeCrashMsg = null;
        String recordPath;
        // The record directory is NativeCrashHandler.l, read under the class lock and only when
        // d() is non-null; otherwise the native record files and the backup path are skipped.
        if (NativeCrashHandler.d() != null) {
            synchronized (NativeCrashHandler.class) {
                recordPath = NativeCrashHandler.l;
            }
        } else {
            recordPath = null;
        }
        ArrayList records = CrashRecords.records;
        // traceId is both the gate and the marker: each record file's first line must start with
        // it to be used.
        if (recordPath != null && traceId != null) {
            StringBuilder nativeMsg = new StringBuilder();

            String registerInfos =
                    resolveRegister(CommonUtils.openReader(recordPath, "reg_record.txt"), traceId);
            if (registerInfos != null && !registerInfos.isEmpty()) {
                nativeMsg.append("Register infos:\n");
                nativeMsg.append(registerInfos);
            }

            String systemSoInfos =
                    resolveSysSo(CommonUtils.openReader(recordPath, "map_record.txt"), traceId);
            if (systemSoInfos != null && !systemSoInfos.isEmpty()) {
                // Register text already ends in a newline, so this leaves a blank line between the
                // two sections; with no register section the SO section starts the message.
                if (nativeMsg.length() > 0) {
                    nativeMsg.append("\n");
                }
                nativeMsg.append("System SO infos:\n");
                nativeMsg.append(systemSoInfos);
            }
            nativeCrashMsg = nativeMsg.toString();
        }

        // A blank message, as when both files are missing or their headers don't match, leaves b0
        // at the bean's default.
        if (!CommonUtils.isBlank(nativeCrashMsg)) {
            crashDetailBean.b0 = nativeCrashMsg;
        }

        // c0 ends up with the absolute path of backup_record.txt only when that file exists in the
        // record directory.
        crashDetailBean.c0 = null;
        if (recordPath != null) {
            File recoverFile = new File(recordPath, "backup_record.txt");
            if (recoverFile.exists()) {
                crashDetailBean.c0 = recoverFile.getAbsolutePath();
            }
        }
        crashDetailBean.y = CrashRecords.formatDetail(crashDisplayA, false);
        crashDetailBean.z = CrashRecords.formatDetail(crashDisplayB, true);
        crashDetailBean.P = extraMsgB;
        crashDetailBean.Q = extraMsgA;
        crashDetailBean.R = crashDisplayC;
        crashDetailBean.H = crashInfo.getAvailableMemory();
        crashDetailBean.I = crashInfo.getTotalMemory();
        crashDetailBean.J = crashInfo.getDiskInfo();
        crashDetailBean.K = SystemInfo.getRamInfo(context);
        crashDetailBean.L = SystemInfo.getDiskFree();
        crashDetailBean.M = SystemInfo.getDiskTotal();
        crashDetailBean.E = -1L;
        crashDetailBean.F = -1L;
        crashDetailBean.G = -1L;
        // Fallback text for when formatDetail returns null for crashDisplayA.
        if (crashDetailBean.y == null) {
            crashDetailBean.y = "This crash occurred at last process! Log is miss, when get an terrible ABRT Native Exception etc.";
        }
        crashDetailBean.S = -1L;
        crashDetailBean.W = -1;
        crashDetailBean.X = -1;
        crashDetailBean.Y = customKeyValues;
        crashDetailBean.Z = crashInfo.getDeviceId();
        crashDetailBean.B = null;
        // Replaces the null copied into C earlier; D is kept as given even when null.
        if (crashType == null) {
            crashDetailBean.C = "unknown(record)";
        }
        // With null extraInfo, A keeps whatever value the bean starts with.
        if (extraInfo != null) {
            crashDetailBean.A = extraInfo;
        }
        return crashDetailBean;
    }

    /**
     * Returns every line after a header that starts with marker, each prefixed with two spaces and
     * ended with a newline, so "libc.so" becomes "  libc.so\n". A missing or non-matching header
     * gives null, a matching header with no further lines gives an empty string, and any Throwable
     * is logged and gives null. The reader is closed in every case.
     */
    private String resolveSysSo(BufferedReader bufferedReader, String marker) {
        String text = null;
        if (bufferedReader != null) {
            try {
                StringBuilder sb = new StringBuilder();
                String header = bufferedReader.readLine();
                if (header != null && header.startsWith(marker)) {
                    while (true) {
                        String line = bufferedReader.readLine();
                        if (line == null) {
                            break;
                        }
                        sb.append("  ");
                        sb.append(line);
                        sb.append("\n");
                    }
                    text = sb.toString();
                }
            } catch (Throwable th) {
                Logger2.logThrowable(2, th);
                text = null;
            } finally {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    Logger2.logThrowable(2, e);
                }
            }
        }
        return text;
    }

    /**
     * Formats the values after a matching header into rows of four. It returns null when the
     * header is missing or doesn't start with marker, or when anything throws, and closes the
     * reader on each path. A matching header with no values still yields a single newline, which
     * the caller treats as non-empty.
     */
    private String resolveRegister(BufferedReader bufferedReader, String marker) {
        String text = null;
        if (bufferedReader != null) {
            StringBuilder sb;
            try {
                sb = new StringBuilder();
                String sourceIdentifier = bufferedReader.readLine();
                if (sourceIdentifier == null || !sourceIdentifier.startsWith(marker)) {
                    try {
                        bufferedReader.close();
                    } catch (Exception e) {
                        Logger2.logThrowable(2, e);
                    }
                    return null;
                }
                int indentSize = REG_RECORD_SPACE;
                int lastValueLen = 0;
                int num = 0;
                String readLine;
                while ((readLine = bufferedReader.readLine()) != null) {
                    // The first value of each row gets a two-space indent and, except in the very
                    // first row, starts on a new line.
                    if (num % REG_RECORD_ITEMS == 0) {
                        if (num > 0) {
                            sb.append("\n");
                        }
                        sb.append("  ");
                    } else {
                        // Once any non-leading value is longer than 16 characters, the width
                        // becomes 28 for the rest of the output and never shrinks back.
                        if (readLine.length() > 16) {
                            indentSize = 28;
                        }
                        // Pads by width minus the previous value's length: after an 8-character
                        // value with width 18, 10 spaces are added, so the new value starts 18
                        // characters after the previous one began.
                        sb.append("                ".substring(0, indentSize - lastValueLen));
                    }
                    lastValueLen = readLine.length();
                    sb.append(readLine);
                    num++;
                }
                // Ends the last row with a newline.
                sb.append("\n");
                text = sb.toString();
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    Logger2.logThrowable(2, e);
                }
            } catch (Throwable th) {
                // On failure, text is still null, so the error is logged, the reader is closed and
                // null is returned.
                try {
                    Logger2.logThrowable(2, th);
                } finally {
                    try {
                        bufferedReader.close();
                    } catch (Exception e) {
                        Logger2.logThrowable(2, e);
                    }
                }
            }
        }
        return text;
    }

}
