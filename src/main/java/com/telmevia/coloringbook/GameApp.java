/*
 * Process-wide startup, run before any activity. attachBaseContext installs MultiDex. onCreate
 * stores the static instance, hooks up activity-stack tracking, starts the ad SDK and sets
 * PackageUtils.isRussia from the network or SIM country. It then fills the static AppInfo values
 * and calls initSdk last; initSdk reads debugBuild, so onCreate must set it first. initSdk
 * registers and starts the crash-report modules once per process, runs the startup initializer and
 * sets download timeouts. On Android 9 and later it also gives each non-main process its own
 * WebView data directory and resets the lock file there.
 */
package com.telmevia.coloringbook;

import android.annotation.TargetApi;
import android.app.Application;
import android.coloring.tm.monetize.AdApplication;
import android.coloring.tm.monetize.PackageUtils;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import logging.Logger2;

import com.telmevia.coloringbook.events.Analysis;
import com.yandex.mobile.ads.common.MobileAds;

import activitystack.ActivityStackCallbacks;
import activitystack.ActivityTracker;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.List;
import java.util.Locale;

import lc.StrategyLoader;
import app.crashreport.AppInfoManager;
import app.crashreport.CommonUtils;
import app.crashreport.CrashModule;
import app.crashreport.CrashModuleBase;
import app.crashreport.CrashState;
import app.crashreport.DatabaseStore;
import app.crashreport.LaunchRecorder;
import app.crashreport.LaunchRecording;
import app.crashreport.ModuleSwitch;
import app.crashreport.ProcessInfoHolder;
import app.crashreport.SessionLog;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;

import config.AppInfo;
import core.StackManager;
import defaultpolicy.DefaultStackPolicy;
import holder.DelegateHolder;
import policy.StackPolicy;
import startup.StartupInitializer;

import stray.kids.kpop.coloring.paint.by.number.R;

import utils.ProcessNameProvider;
import util.Analytics;

public class GameApp extends AdApplication {

    /**
     * Set in onCreate from Analytics.isDebugBuild before initSdk runs. initSdk copies it into the
     * crash reporter's debug and log switches, and AppInfo gets a copy as well.
     */
    public static boolean debugBuild;
    public static GameApp instance;

    /**
     * Releases or replaces the WebView lock file of one data directory. The path is
     * <dataDir>/app_webview<suffix>/webview_data.lock, so suffix "" targets the main process
     * directory and "_name" the one that setDataDirectorySuffix(name) selects. A missing file is
     * left alone. A lock that can be taken is released at once and the file kept. Otherwise the
     * file is deleted and recreated empty.
     */
    @TargetApi(Build.VERSION_CODES.P)
    public static void resetWebViewLock(Context context, String suffix) {
        String dataDir = context.getDataDir().getAbsolutePath();
        String lockFile = dataDir + "/app_webview" + suffix + "/webview_data.lock";
        File lockFileObj = new File(lockFile);
        if (lockFileObj.exists()) {
            // The file is closed on every path, before the catch below runs.
            try (RandomAccessFile raf = new RandomAccessFile(lockFileObj, "rw")) {
                // tryLock does not block. It returns null when another process holds the lock, and
                // throws OverlappingFileLockException when this process already holds one; that
                // exception goes to the outer catch.
                FileLock lock = raf.getChannel().tryLock();
                if (lock != null) {
                    lock.close();
                } else {
                    // 删除锁文件
                    if (lockFileObj.delete()) {
                        // 重新创建锁文件（可选）
                        try {
                            // Recreation is skipped if the file is already back after the delete.
                            if (!lockFileObj.exists()) {
                                lockFileObj.createNewFile();
                            }
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Reached when opening or locking fails. The file is removed only if it still
                // exists, and recreated only when that delete succeeded.
                if (lockFileObj.exists()) {
                    // 如果文件访问失败，直接删除
                    boolean ret = lockFileObj.delete();
                    if (ret) {
                        try {
                            if (!lockFileObj.exists()) {
                                lockFileObj.createNewFile();
                            }
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Parts are independent of one another. The crash setup needs a non-null application context,
     * the startup initializer swallows every Throwable, and the WebView step runs only on Android
     * 9 and later with its exceptions printed.
     */
    public final void initSdk() {
        // DeferredTask gets its own thread, so it runs alongside everything below rather than
        // before it.
        new Thread(new androidx.activity.DeferredTask(this, 6)).start();

        // Bugly crash report setup
        Context applicationContext = getApplicationContext();
        if (applicationContext != null) {
            // The crash package gets the application context before any module is built.
            ic.CrashContext.appContext = applicationContext;
            CrashModuleBase crashModule = CrashModule.getInstance();
            // ModuleSwitch.isEnabled is asked about this order value in the start loop below, so
            // it decides whether this module's init runs.
            crashModule.order = 1004;
            synchronized (CrashState.class) {
                // A second initSdk call finds the module already in the shared entries list and
                // does not add it twice.
                if (!CrashState.entries.contains(crashModule)) {
                    CrashState.entries.add(crashModule);
                }
            }
            synchronized (CrashState.class) {
                // CrashState.active lets the block below run at most once per process; later calls
                // only log.
                if (CrashState.active) {
                    Logger2.log(2, "[init] initial Multi-times, ignore this.");
                } else {
                    CrashState.active = true;
                    // Debug mode (verbose log, each crash uploaded at once) follows the build.
                    CrashState.enabled = debugBuild;
                    Logger2.debugEnabled = debugBuild;
                    Logger2.log(2,
                            "Bugly debug\u6a21\u5f0f\u5f00\u542f\uff0c\u8bf7\u5728\u53d1\u5e03\u65f6\u628aisDebug\u5173\u95ed\u3002 -- Running in debug model for 'isDebug' is enabled. Please disable it when you release.");
                    Logger2.log(3,
                            "--------------------------------------------------------------------------------------------");
                    Logger2.log(2,
                            "Bugly debug\u6a21\u5f0f\u5c06\u6709\u4ee5\u4e0b\u884c\u4e3a\u7279\u6027 -- The following list shows the behaviour of debug model: ");
                    Logger2.log(2,
                            "[1] \u8f93\u51fa\u8be6\u7ec6\u7684Bugly SDK\u7684Log -- More detailed log of Bugly SDK will be output to logcat;");
                    Logger2.log(2,
                            "[2] \u6bcf\u4e00\u6761Crash\u90fd\u4f1a\u88ab\u7acb\u5373\u4e0a\u62a5 -- Every crash caught by Bugly will be uploaded immediately.");
                    Logger2.log(2,
                            "[3] \u81ea\u5b9a\u4e49\u65e5\u5fd7\u5c06\u4f1a\u5728Logcat\u4e2d\u8f93\u51fa -- Custom log will be output to logcat.");
                    Logger2.log(3,
                            "--------------------------------------------------------------------------------------------");
                    Logger2.log(5, "[init] Open debug mode of Bugly.");
                    Logger2.log(0, " crash report start initializing...");
                    Logger2.log(5, "[init] Bugly start initializing...");
                    Logger2.log(0, "[init] Bugly complete version: v%s", "4.1.9.3");
                    Context context = CommonUtils.getApplicationContext(applicationContext);
                    AppInfoManager clientInfo = AppInfoManager.create(context);
                    clientInfo.refresh();
                    SessionLog.open(context);
                    // Three singletons are created lazily, each under its own class lock.
                    // DatabaseStore and StrategyManager both receive the shared entries list
                    // filled above.
                    synchronized (DatabaseStore.class) {
                        if (DatabaseStore.instance == null) {
                            DatabaseStore.instance = new DatabaseStore(context, CrashState.entries);
                        }
                    }
                    synchronized (ProcessInfoHolder.class) {
                        if (ProcessInfoHolder.instance == null) {
                            ProcessInfoHolder.instance = new ProcessInfoHolder(context);
                        }
                    }
                    synchronized (lc.StrategyManager.class) {
                        if (lc.StrategyManager.instance == null) {
                            lc.StrategyManager.instance = new lc.StrategyManager(context, CrashState.entries);
                        }
                    }
                    ModuleSwitch moduleSwitch = ModuleSwitch.getInstance(context);
                    List<String> excludedSdks = clientInfo.excludedSdks;
                    // If "bugly" is in the excluded list, no app ID is set and no module starts.
                    // CrashState.active is already true, so a later call will not retry.
                    if (!(excludedSdks != null && excludedSdks.contains("bugly"))) {
                        clientInfo.appId = "YOUR_BUGLY_APP_ID";
                        clientInfo.putInfo("APP_ID", "YOUR_BUGLY_APP_ID");
                        Logger2.log(0, "[param] Set APP ID:%s", "YOUR_BUGLY_APP_ID");
                        // start every registered module that is switched on
                        for (int i = 0; i < CrashState.entries.size(); i++) {
                            try {
                                if (moduleSwitch.isEnabled(((CrashModuleBase) CrashState.entries.get(i)).order)) {
                                    ((CrashModuleBase) CrashState.entries.get(i)).init(context);
                                }
                            } catch (Throwable t) {
                                if (!Logger2.logThrowable(2, t)) {
                                    t.printStackTrace();
                                }
                            }
                        }
                        // Launch recording starts once. Its enabled flag comes from
                        // userInfoEnabled of a fresh AppInfoManager for the same context, and
                        // recordLaunch runs right after the recorder exists.
                        if (!LaunchRecording.started) {
                            boolean enabled = LaunchRecording.enabled = AppInfoManager.create(context).userInfoEnabled;
                            LaunchRecording.recorder = new LaunchRecorder(context, enabled);
                            LaunchRecording.started = true;
                            LaunchRecording.recordLaunch(context);
                        }
                        lc.StrategyManager strategyManager = lc.StrategyManager.getInstance();
                        strategyManager.poster.post(new StrategyLoader(strategyManager), 0L);
                        Logger2.log(5, "[init] Bugly initialization finished.");
                    }
                }
            }
        }

        InitCallback callback = new InitCallback();
        try {
            // getBaseContext is passed here, not the application context. Any Throwable from init,
            // Errors included, is dropped so the steps after it still run.
            StartupInitializer.instance.init(getBaseContext(), callback);
        } catch (Throwable ignored) {
        }

        // downloader connection timeouts
        DownloadMgrInitialParams.InitCustomMaker downloaderSetup = FileDownloader.setupOnApplicationOnCreate(this);
        FileDownloadUrlConnection.Configuration connectionConfig = new FileDownloadUrlConnection.Configuration();
        connectionConfig.readTimeout(15000);
        connectionConfig.connectTimeout(15000);
        downloaderSetup.connectionCreator(new FileDownloadUrlConnection.Creator(connectionConfig));

        // each process other than the main one needs its own WebView data directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                String suffix = "";
                String processName = ProcessNameProvider.getProcessName(this);
                // In the main process the names match, the suffix stays "" and the default
                // app_webview directory is reset. Another process, e.g. "pkg:push", gets suffix
                // "_pkg:push". A process whose name comes back empty is treated as non-main and
                // uses the package name.
                if (!TextUtils.equals(getPackageName(), processName)) {
                    if (TextUtils.isEmpty(processName)) {
                        processName = getPackageName();
                    }
                    WebView.setDataDirectorySuffix(processName);
                    suffix = "_" + processName;
                }
                resetWebViewLock(this, suffix);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * MultiDex.install runs right after the base context is attached and ahead of onCreate. This
     * lets classes in secondary dex files load on platforms without native multidex.
     */
    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        MultiDex.install(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        instance = this;

        // Publishes this application through the holder's first delegated property.
        DelegateHolder.appDelegate.setValue(DelegateHolder.INSTANCE, DelegateHolder.properties[0], this);

        // activity stack tracking
        StackPolicy policy = StackManager.policy;
        StackManager.application = this;
        ActivityTracker tracker = new ActivityTracker();
        StackManager.tracker = tracker;
        Application application = tracker.application = StackManager.application;
        ActivityStackCallbacks callbacks = new ActivityStackCallbacks();
        application.registerActivityLifecycleCallbacks(callbacks);
        tracker.callbacks = callbacks;
        if (policy == null) {
            policy = new DefaultStackPolicy();
        }
        StackManager.policy = policy;
        ((ActivityTracker) StackManager.tracker).policy = policy;

        MobileAds.initialize(this, new AdsInitListener());

        // Network country is checked before SIM country. A case-insensitive "ru" prefix on either
        // sets the flag and sends one analytics event naming the source. Example: network "" and
        // SIM "RU" gives true with source "sim". Any exception, such as a missing telephony
        // service, leaves the flag false.
        boolean s = false;
        try {
            TelephonyManager ts = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String network = ts.getNetworkCountryIso();
            String sim = ts.getSimCountryIso();
            if(!TextUtils.isEmpty(network) && network.toLowerCase(Locale.ROOT).startsWith("ru")) {
                s = true;
                Analysis.get().send("user_russia", "network");
            }
            else if (!TextUtils.isEmpty(sim) && sim.toLowerCase(Locale.ROOT).startsWith("ru")) {
                s = true;
                Analysis.get().send("user_russia", "sim");
            }
        } catch (Exception ignored) {
            s = false;
        }
        // Launcher reads this flag to choose the alternate launch ad id.
        PackageUtils.isRussia = s;

        try {
            debugBuild = Analytics.isDebugBuild(this);

            AppInfo.sdkInt = android.os.Build.VERSION.SDK_INT;
            // A failed package lookup leaves versionCode at 0 instead of aborting the rest of the
            // block.
            int versionCode = 0;
            try {
                versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppInfo.versionCode = versionCode;
            AppInfo.cornerRadius = getResources().getDimensionPixelSize(R.dimen.corner_radius);
            AppInfo.debugBuild = debugBuild;
            AppInfo.columnCount = AppInfo.debugBuild ? 3 : 2;

            // initSdk sits inside this try, so an exception from any AppInfo step above skips the
            // whole SDK setup.
            initSdk();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
