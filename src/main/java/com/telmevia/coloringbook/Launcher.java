/*
 * Splash and main screen, driven by LaunchHandler messages. onCreate requests consent info, shows
 * the splash and queues message 6, which sets up the privacy prompt, mediation, the launch ad and
 * a loading timer. The timer or LaunchAdCaller ends in message 7, which fills the bar once and
 * posts AdShowRunnable. startLaunch, guarded by launchStarted, calls showPrivacyPrompt when the
 * checkbox is ticked; that queues 18 to build the tabs, then 17 and 4. startLaunch also queues
 * 10004 for billing. onDestroy drops fragments, the timer and pending messages.
 */
package com.telmevia.coloringbook;

import android.coloring.tm.monetize.APIMediation;
import android.coloring.tm.monetize.PackageUtils;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import logging.Logger2;

import app.coloring.listener.ConsentFormDismissListener;
import com.telmevia.coloringbook.events.MainTabEvent;
import com.telmevia.coloringbook.item.DataResponseEvent;
import com.telmevia.coloringbook.item.UINotifyEvent;
import com.telmevia.coloringbook.tmbottomnavigation.BottomNavigation;
import com.telmevia.coloringbook.tmbottomnavigation.BottomNavigationViewPager;
import com.color.config.RequestClient;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import app.dialog.ExitDialog;
import app.dialog.RateUsDialog;
import app.dialog.SplashHelperImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.coloring.listener.CallbackDispatcher;
import app.coloring.listener.TabSelectionListener;
import app.coloring.listener.ShowDialogOnClick;
import app.coloring.listener.ConfigLoader;
import app.coloring.listener.LauncherCheckedListener;
import app.coloring.listener.DelayedLaunchTask;
import app.coloring.listener.AdShowRunnable;
import app.coloring.listener.BillingInitRunnable;

import app.coloring.list.ShopPagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import stray.kids.kpop.coloring.paint.by.number.R;

import util.Preferences;
import util.Analytics;

import q4.PagerAdapterItem;
import tab.TabItem;

import ads.AdManager;
import art.ArtUtils;
import config.AppInfo;
import config.RemoteConfig;
import android.os.CountDownTimer;
import managers.ManagerHolder;
import permission.PermissionRequest;
import request.AdRequestListener;

public class Launcher extends AppCompatActivity {
    /**
     * Set to 0 in the static initializer at the end of the class.
     */
    public static final int initialTab;

    public LinearLayout privacyLayout;
    public CheckBox privacyCheck;
    public ProgressBar progressBar;
    /**
     * Set once by startLaunch. LaunchAdCaller reads it, so an ad that finishes loading after
     * launch leaves the timer and progress bar alone.
     */
    public boolean launchStarted = false;

    public BottomNavigation bottomNavigation;
    public ShopPagerAdapter pagerAdapter;
    public BottomNavigationViewPager viewPager;
    public PagerAdapterItem pagerAdapterItem;
    public final ArrayList<TabItem> tabItems = new ArrayList<>();
    /**
     * Holds the LoadingTimer or QuickLoadingTimer made by message 6. LoadingTimer nulls it when it
     * ends, and onDestroy cancels it if still set.
     */
    public CountDownTimer loadingTimer;
    /**
     * Built with the no-argument Handler constructor while the activity is constructed on the main
     * thread, so every message below runs on that looper.
     */
    public final LaunchHandler handler = new LaunchHandler();
    public ConsentInformation consentInfo;
    public boolean adLoaded = false;
    /**
     * Lets message 7 take effect only once. Both LaunchAdCaller and LoadingTimer can send it: when
     * the ad loads, the callback queues 7 after 1000 ms and the next tick sends 7 as well, and
     * only the first fills the bar and posts AdShowRunnable.
     */
    public boolean progressDone = false;
    public SplashHelperImpl splashHelper;
    public static long startTime;

    public final class LaunchHandler extends Handler {
        @Override
        public final void handleMessage(@NonNull Message message) {
            super.handleMessage(message);

            switch (message.what) {
                case 17:
                    // DelayedLaunchTask(0) runs off the main thread; showPrivacyPrompt queues this
                    // case 3000 ms after the prompt.
                    new Thread(new DelayedLaunchTask(0)).start();
                    break;

                case 18: {
                    // leave the splash screen and build the main tabs
                    findViewById(R.id.splash_content).setVisibility(View.GONE);
                    findViewById(R.id.main_content).setVisibility(View.VISIBLE);

                    try {
                        Launcher activity = Launcher.this;
                        activity.bottomNavigation = activity.findViewById(R.id.bottom_navigation);
                        activity.viewPager = activity.findViewById(R.id.view_pager);
                        activity.viewPager.setOffscreenPageLimit(3);

                        TabItem paint = new TabItem(R.string.title_paint, R.drawable.ic_mian_lib_selector);
                        TabItem myart = new TabItem(R.string.title_my_art, R.drawable.ic_main_myart_selector);
                        TabItem settings = new TabItem(R.string.title_settings, R.drawable.ic_mian_setting_selector);

                        activity.tabItems.add(paint);
                        activity.tabItems.add(myart);
                        activity.tabItems.add(settings);

                        // the bottom navigation holds at most five items
                        BottomNavigation navigation = activity.bottomNavigation;
                        ArrayList<TabItem> items = activity.tabItems;
                        // The size check only logs; the items are added whatever the count. If the
                        // navigation starts empty, three tabs give 3 + 0 = 3 and nothing is
                        // logged.
                        if (items.size() <= 5) {
                            int size = navigation.items.size();
                            if (items.size() + size > 5) {
                                Log.w("AHBottomNavigation", "The items list should not have more than 5 items");
                            }
                        } else {
                            Log.w("AHBottomNavigation", "The items list should not have more than 5 items");
                        }
                        navigation.items.addAll(items);
                        navigation.refreshItems();

                        activity.bottomNavigation.setColored(false);
                        activity.bottomNavigation.setForceTint(false);
                        activity.bottomNavigation.setTitleState(BottomNavigation.TitleState.ALWAYS_HIDE);
                        activity.bottomNavigation.setTranslucentNavigationEnabled(true);
                        activity.bottomNavigation.setBehaviorTranslationEnabled(false);

                        activity.bottomNavigation.setOnTabSelectedListener(new TabSelectionListener(activity));
                        activity.viewPager.setOffscreenPageLimit(3);
                        // onDataConsumer ignores its events until this adapter exists.
                        activity.pagerAdapter = new ShopPagerAdapter(activity.getSupportFragmentManager());
                        activity.viewPager.setAdapter(activity.pagerAdapter);
                        activity.pagerAdapterItem = activity.pagerAdapter.currentFragment;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;
                }

                case 4: {
                    // Queued by showPrivacyPrompt 5000 ms after the prompt, and only for users who
                    // are not ad-free.
                    AdManager.load(Launcher.this, Logger2.preloadAdId);
                    AdManager.loadAds(Launcher.this);
                    break;
                }

                case 6: {
                    // splash screen: privacy prompt, mediation and launch ad
                    Launcher activity = Launcher.this;
                    activity.privacyLayout = activity.findViewById(R.id.layout_privacy);

                    // The privacy flag may be stored as an int or as a string. getInt throws on a
                    // string value, so the code falls back to parsing it; anything unreadable
                    // counts as 0, which shows the privacy layout. Example: a stored "1" parses to
                    // 1 and hides the layout.
                    SharedPreferences preferences = Preferences.get(activity);
                    int privacyShown;
                    try {
                        privacyShown = preferences.getInt("sp:privacy:show", 0);
                    } catch (Exception e) {
                        try {
                            privacyShown = Integer.valueOf(preferences.getString("sp:privacy:show", null));
                        } catch (Exception e1) {
                            privacyShown = 0;
                        }
                    }
                    boolean showPrivacy = privacyShown == 0;

                    if (showPrivacy) {
                        activity.privacyLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.privacyLayout.setVisibility(View.GONE);
                    }

                    activity.privacyCheck = activity.findViewById(R.id.privacy_check);
                    activity.privacyCheck.setOnCheckedChangeListener(new LauncherCheckedListener(activity));

                    ((TextView) activity.findViewById(R.id.privacy_policy_title)).setOnClickListener(new ShowDialogOnClick(activity));

                    APIMediation.getIns().setMediationPlat(RemoteConfig.getInstance().mediationPlat);
                    Logger2.prepareMediation();
                    APIMediation.getIns().init(activity);
                    Analytics.logEvent("game_open");

                    // Opens that come from a notification carry src=src_notify and report the
                    // "dot" extra with the event.
                    if (activity.getIntent().hasExtra("src") && "src_notify".equals(activity.getIntent().getStringExtra("src"))) {
                        Analytics.logEvent("notify_open", activity.getIntent().getStringExtra("dot"));
                    }

                    activity.progressBar = activity.findViewById(R.id.loading_progress);

                    // A launch ad is requested only when remote launchAdMode is 1, the user is not
                    // ad-free and no launch ad is loaded yet. GameApp's country flag picks the
                    // alternate ad id, and LaunchAdCaller gets the load result.
                    if (RemoteConfig.getInstance().launchAdMode == 1 && !ArtUtils.isAdFree(activity) && !AdManager.isLoaded(Logger2.launchAdId)) {
                        LaunchAdCaller callback = new LaunchAdCaller(activity);

                        if (PackageUtils.isRussia) {
                            AdManager.load(activity, 0, Logger2.russiaLaunchAdId, callback);
                        } else {
                            AdManager.load(activity, 0, Logger2.launchAdId, callback);
                        }
                    }

                    activity.progressBar.setVisibility(View.VISIBLE);
                    // The bar maximum and the LoadingTimer duration are the same number of
                    // milliseconds, so progress equals elapsed time. Ad-free users get a fixed
                    // 2000 instead of the remote launchDuration.
                    int progressMax = RemoteConfig.getInstance().launchDuration;

                    if (ArtUtils.isAdFree(activity)) {
                        progressMax = 2000;
                    }

                    activity.progressBar.setMax(progressMax);

                    // When the ad is already loaded, QuickLoadingTimer with 3000 replaces the wait
                    // for the full duration.
                    if (AdManager.isLoaded(Logger2.launchAdId)) {
                        // launch ad already loaded
                        activity.loadingTimer = new QuickLoadingTimer(activity, 3000);
                    } else {
                        // wait for the launch ad
                        activity.loadingTimer = new LoadingTimer(activity, progressMax, progressMax);
                    }

                    activity.loadingTimer.start();

                    // ConfigLoader runs on its own thread while the timer counts on the main
                    // thread.
                    new Thread(new ConfigLoader(activity)).start();

                    break;
                }

                case 10004: {
                    Launcher activity = Launcher.this;

                    try {
                        // Queued by startLaunch 2000 ms after launch. Billing setup runs off the
                        // main thread, and app-switch tracking gets the application object.
                        new Thread(new BillingInitRunnable(activity)).start();
                        AppSwitchManager.instance.init(activity.getApplication());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                }

                case 7: {
                    // loading finished
                    Launcher activity = Launcher.this;

                    if (!activity.progressDone) {
                        activity.progressDone = true;
                        ProgressBar bar = activity.progressBar;
                        bar.setProgress(bar.getMax());

                        // AdShowRunnable follows 500 ms after the bar is full, on a new Handler
                        // bound to the main looper.
                        new Handler().postDelayed(new AdShowRunnable(activity), 500);
                    }

                    break;
                }
            }
        }
    }

    /**
     * launchStarted is set first, so a second call does nothing. Main content is built only when
     * the privacy checkbox is ticked, since message 18 comes from showPrivacyPrompt. Message 10004
     * is queued after 2000 ms either way.
     */
    public static void startLaunch(Launcher activity) {
        if (!activity.launchStarted) {
            try {
                activity.launchStarted = true;

                if (activity.privacyCheck.isChecked()) {
                    activity.showPrivacyPrompt();
                }

                RequestClient.b(
                        RequestClient.d,
                        new AdRequestListener(activity.getApplicationContext())
                );

                activity.handler.sendEmptyMessageDelayed(10004, 2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Queued from here: 18 after 500 ms, 17 after 3000 ms, and 4 after 5000 ms unless ad-free, so
     * they arrive in the order 18, 17, 4.
     */
    public final void showPrivacyPrompt() {
        try {
            // Clears the keep-screen-on flag that onCreate added for the splash.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Analytics.logEvent("list_enter");

            SharedPreferences prefs = Preferences.get(this);
            SharedPreferences.Editor editor = prefs.edit();
            // Stored as int 1, so message 6 hides the privacy layout on later starts. commit
            // writes synchronously, before the messages are queued.
            editor.putInt("sp:privacy:show", 1);
            editor.commit();

            handler.sendEmptyMessageDelayed(18, 500);

            if (!ArtUtils.isAdFree(this)) {
                handler.sendEmptyMessageDelayed(4, 5000);
            }

            handler.sendEmptyMessageDelayed(17, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 64207 with an OK result is read as a share result. A completed share without a
        // completionGesture key is counted, and AppInfo.appShare decides whether it is logged as
        // an app share or a picture share.
        if (requestCode == 64207 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();

            if (bundle.containsKey("com.facebook.platform.protocol.RESULT_ARGS")) {
                Bundle resultArgs = bundle.getBundle("com.facebook.platform.protocol.RESULT_ARGS");

                if (resultArgs.containsKey("didComplete") && resultArgs.getBoolean("didComplete") && !resultArgs.containsKey("completionGesture")) {
                    if (AppInfo.appShare) {
                        Analytics.logEvent("app_share_fb");
                    } else {
                        Analytics.logEvent("pic_share_fb");
                    }
                }
            }
        } else if ((requestCode != PlayArea.REQUEST_CODE || resultCode != 1101)
                && resultCode == 4444
                && RemoteConfig.getInstance().resultAdMode != 0
                && AdManager.isLoaded(Logger2.resultAdId)) {
            AdManager.showInterstitial(this, Logger2.resultAdId, new AdResultCallback());
        }
    }

    /**
     * Back opens ExitDialog instead of calling super, so leaving the screen goes through the
     * dialog.
     */
    @Override
    public final void onBackPressed() {
        new ExitDialog(this).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_main);

            // Consent info is refreshed with the user not tagged as under the age of consent.
            // CallbackDispatcher(this, 0) is the success listener and ConsentFormDismissListener
            // the failure listener.
            consentInfo = UserMessagingPlatform.getConsentInformation(this);
            ConsentRequestParameters params = new ConsentRequestParameters
                    .Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build();

            consentInfo.requestConsentInfoUpdate(
                    this,
                    params,
                    new CallbackDispatcher(this, 0),
                    new ConsentFormDismissListener()
            );

            // The splash stays visible and the main content hidden until message 18 swaps them.
            getWindow().setBackgroundDrawable(null);
            findViewById(R.id.splash_content).setVisibility(View.VISIBLE);
            findViewById(R.id.main_content).setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Message 6, 500 ms later, does the splash setup.
            handler.sendEmptyMessageDelayed(6, 500);
            // Pairs with the unregister in onDestroy; the three @Subscribe methods receive events
            // on the main thread.
            EventBus.getDefault().register(this);

            ManagerHolder manager = ManagerHolder.getInstance();
            getApplicationContext();
            manager.init();

            AdManager.preloadNative(R.layout.layout_native_ad_size, this, null);
        } catch (Exception e) {
            // An exception in any step above skips the rest of the block and is reported as an
            // unexpected launch event with its stack trace. The permission request and reminder
            // below still run.
            e.printStackTrace();
            Analytics.logEvent("unexpected", "launch:" + Analytics.stackTraceOf(e));
        }

        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (API 33), so older
        // devices skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            new PermissionRequest(this)
                    .add("android.permission.POST_NOTIFICATIONS")
                    .request(new PermissionResultListener());
        }
        // Reminders are scheduled each time this activity is created.
        new util.ReminderScheduler(this).schedule();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataConsumer(DataResponseEvent event) {
        int cmd = event.getCmd();

        if (cmd == 0 || cmd == 1 || cmd == 2) {
            ShopPagerAdapter adapter = this.pagerAdapter;

            if (adapter != null) {
                adapter.fragments.get(0).onDataResponse(event.getCmd());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // All fragments are removed in one transaction. The commit is skipped once state is saved,
        // because committing then throws IllegalStateException.
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();

        if (fragments.size() > 0) {
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

            Iterator<Fragment> iterator = fragments.iterator();
            while (iterator.hasNext()) {
                transaction.remove((Fragment) iterator.next());
            }

            if (!fragmentManager.isStateSaved()) {
                transaction.commit();
            }
        }

        EventBus.getDefault().unregister(this);
        // The splash timer and queued splash messages stop with the screen.
        if (loadingTimer != null) {
            loadingTimer.cancel();
        }
        // Clearing the queue keeps messages 4, 6, 7, 17, 18 and 10004 from running against a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTabEvent(MainTabEvent event) {
        // bottomNavigation is assigned when message 18 builds the main content.
        bottomNavigation.setCurrentItem(event.mIndex);
    }

    /** Type 0 comes from Completed while the user has not rated the app: it opens the rate prompt. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUINotifyEvent(UINotifyEvent event) {
        if (event.type == 0) {
            new RateUsDialog(this).show();
        }
    }

    /**
     * Only the first grant result counts. A grant for request 0 reports 4, one for request 1
     * reports 5, and other codes report nothing.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == 0) {
                    Analytics.permissionGranted(4);
                } else if (requestCode == 1) {
                    Analytics.permissionGranted(5);
                }
            }
        }
    }

    static {
        initialTab = 0;
    }
}
