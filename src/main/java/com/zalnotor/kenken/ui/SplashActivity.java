/*
 * Runs the launch screen. onCreate stores the install date once, bumps a launch counter and starts
 * loading the remote ad config. It then either posts the saved ad config to the handler or shows a
 * placeholder and schedules MainActivity. The handler's message 100 filters the config's
 * third-party entries by channel, a status draw and launch count, and loads a splash ad only if a
 * "GDT" splash entry survives and the policy preference is cleared. The nested ad callbacks share
 * ClickEyeManager's ready flag and SplashClickEyeManager's finished flag with launchMainActivity
 * to decide when to open MainActivity and finish.
 */
package com.zalnotor.kenken.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.google.gson.Gson;
import com.zalnotor.adlibrary.model.bean.AdTotalBean;
import com.zalnotor.adlibrary.model.bean.ThirdAdBean;
import com.zalnotor.kenken.huawei.R;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import adfilter.AdChannelChecker;
import helper.AdSdkState;
import helper.ClickEyeAnimatorListener;
import helper.ClickEyeManager;
import helper.DpUtil;
import helper.SplashClickEyeManager;
import api.ServiceLocator;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import observer.SplashConfigObserver;
import app.helper.PolicyChecker;

public class SplashActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Created in onCreate only on the ad path; message 100 uses it to request the splash ad.
     */
    public TTAdNative adNative;
    /**
     * splashContainer hosts the ad and splashHolder the placeholder; each path makes one of them
     * visible and hides the other.
     */
    public FrameLayout splashContainer;
    public FrameLayout splashHolder;
    /**
     * Set by onStop and never cleared, so any later onResume sends the user on to MainActivity.
     */
    public boolean stopped;
    public CSJSplashAd splashAd;

    @SuppressLint("HandlerLeak")
    public final SplashHandler handler = new SplashHandler();

    final class SplashHandler extends Handler {
        SplashHandler() {
        }

        @Override
        public final void handleMessage(Message msg) {
            // Set only when a GDT splash entry survives the filters below. The ad is loaded only
            // then.
            boolean splashAdFound = false;

            if (msg.what == 1) {
                SplashActivity.this.launchMainActivity();
            } else if (msg.what == 100) {
                AdTotalBean adTotalBean = (AdTotalBean) msg.obj;
                // The analytics channel and the version code below are what AdChannelChecker
                // matches against the config.
                String channel = AnalyticsConfig.getChannel(SplashActivity.this);
                // Defaults to true, so until that preference is stored as false the check at the
                // end always takes the placeholder path.
                boolean needShowPolicy = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this).getBoolean("show_policy_dialog_for_once", true);
                if (adTotalBean != null) {
                    // Each ad's start count is compared against the launch counter that onCreate
                    // keeps, so an ad shows from the launch that reaches its start count on.
                    int startcount = getSharedPreferences("android_huawei_pref_file", MODE_PRIVATE).getInt("android_huawei_launch_times", 0);
                    // Stays 0 when the package lookup fails, and the channel check then runs with
                    // version 0.
                    int version = 0;
                    try {
                        PackageInfo info = SplashActivity.this.getPackageManager().getPackageInfo(SplashActivity.this.getPackageName(), 0);
                        version = info.versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    boolean admatch = AdChannelChecker.isChannelAllowed(adTotalBean, channel, version);
                    List<ThirdAdBean> thirdAdBeans;
                    // A disallowed channel empties the candidate list. That leaves splashAdFound
                    // false and shows the placeholder.
                    if (!admatch) {
                        thirdAdBeans = new ArrayList<>();
                    } else {
                        thirdAdBeans = adTotalBean.getThirdAd();
                        List<ThirdAdBean> removeList = new ArrayList<>();
                        // Drop ads that are switched off, lose the random draw, or need more launches
                        for (ThirdAdBean thirdAdBean : thirdAdBeans) {
                            int adStatus = thirdAdBean.getAdStatus();
                            boolean isRemove = false;
                            // An entry is kept when its status is 1, or when it is above 1 and
                            // wins a 1-in-status draw; status 0 or a negative status removes it.
                            // For status 4, nextInt(4)+1 equals 1 with chance 1/4.
                            if (!(adStatus != 0 && (adStatus == 1 || (adStatus > 1 && new Random().nextInt(adStatus) + 1 == 1)))) {
                                isRemove = true;
                            }
                            if (isRemove) {
                                removeList.add(thirdAdBean);
                            }
                            // Example: with startCount 3 the entry is removed on launches 1 and 2
                            // and kept from launch 3 on. An entry failing both checks is added
                            // twice, which removeAll handles.
                            if (thirdAdBean.getStartCount() > startcount) {
                                removeList.add(thirdAdBean);
                            }
                        }
                        thirdAdBeans.removeAll(removeList);
                    }
                    if (thirdAdBeans.size() != 0) {
                        // Only an entry with platform "GDT" and type "splash" enables the load;
                        // other surviving entries have no effect here.
                        for (ThirdAdBean bean : thirdAdBeans) {
                            if ("GDT".equals(bean.getPlatform()) && "splash".equals(bean.getType())) {
                                splashAdFound = true;
                                break;
                            }
                        }
                    }
                }
                // A missing config, no matching entry or the policy preference still set all show
                // the placeholder and reach MainActivity after 600 ms via message 1.
                if (!splashAdFound || needShowPolicy) {
                    splashContainer.setVisibility(View.GONE);
                    splashHolder.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(1, 600);
                    return;
                }
                splashContainer.setVisibility(View.VISIBLE);
                splashHolder.setVisibility(View.GONE);
                // Cleared before each load so a ready flag left from an earlier splash does not
                // steer SplashAdCallback's close handling.
                ClickEyeManager.getInstance().ready = false;
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getRealMetrics(dm);
                float screenWidth = DpUtil.getScreenWidth(SplashActivity.this);
                int actualWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
                // The status bar height is added because onCreate lets content draw under the
                // status bar.
                int actualHeight = (int) (DpUtil.getStatusBarHeight(SplashActivity.this) + (float) getApplicationContext().getResources().getDisplayMetrics().heightPixels);
                // Converts pixels to density-independent units with rounding, using 1 if density
                // is 0. Example: 2340 px plus an 80 px bar gives 2420; at density 2.75 that is
                // 880, plus 0.5, truncated to 880.
                float viewHeight = (float) ((int) ((actualHeight / (getResources().getDisplayMetrics().density > 0.0f ? getResources().getDisplayMetrics().density : 1.0f)) + 0.5f));
                // The express view size gets the converted height, while the image size gets the
                // raw pixel width and height.
                AdSlot adSlot = new AdSlot.Builder().setCodeId("887905626").setExpressViewAcceptedSize(screenWidth, viewHeight).setImageAcceptedSize(actualWidth, actualHeight).setAdLoadType(TTAdLoadType.LOAD).build();
                SplashAdCallback adCallback = new SplashAdCallback(SplashActivity.this);
                // The last argument, 4000, is the load timeout in milliseconds.
                adNative.loadSplashAd(adSlot, new SplashAdLoadListener(SplashActivity.this, adCallback), 4000);
            }
        }
    }

    public static final class AppDownloadCallback implements TTAppDownloadListener {
        public boolean downloadActive = false;

        @Override
        public final void onDownloadActive(long totalBytes, long currBytes, String filename, String appName) {
            if (!this.downloadActive) {
                this.downloadActive = true;
            }
        }

        @Override
        public final void onDownloadFailed(long totalBytes, long currBytes, String filename, String appName) {
        }

        @Override
        public final void onDownloadFinished(long totalBytes, String filename, String appName) {
        }

        @Override
        public final void onDownloadPaused(long totalBytes, long currBytes, String filename, String appName) {
        }

        @Override
        public final void onIdle() {
        }

        @Override
        public final void onInstalled(String filename, String appName) {
        }
    }

    public static void logSplashEvent(Context context, String event) {
        if (context != null && !TextUtils.isEmpty(event)) {
        }
    }

    public static final class SplashAdCallback implements CSJSplashAd.SplashAdListener {

        /**
         * Held weakly so a pending ad callback does not keep the activity alive after it is gone.
         */
        public final WeakReference<Activity> activityRef;

        /**
         * When true, a close while the click-eye view is ready leaves the screen open; the only
         * constructor sets it to false.
         */
        public final boolean skipIfReady;

        @Override
        public final void onSplashAdClick(CSJSplashAd splashAd) {
            logSplashEvent(activityRef.get(), "开屏广告点击");
        }

        @Override
        public final void onSplashAdClose(CSJSplashAd splashAd, int closetype) {
            // Close types 1, 2 and 3 each log their own event; other values log nothing but still
            // reach the navigation below.
            if (closetype == 1) {
                logSplashEvent(activityRef.get(), "开屏广告点击跳过 ");
            } else if (closetype == 2) {
                logSplashEvent(activityRef.get(), "开屏广告点击倒计时结束");
            } else if (closetype == 3) {
                logSplashEvent(activityRef.get(), "点击跳转");
            }
            // Navigation runs only while the activity is still referenced and
            // SplashClickEyeManager is not finished.
            if (activityRef.get() != null && !SplashClickEyeManager.getInstance().finished) {
                boolean ready = ClickEyeManager.getInstance().ready;
                if (skipIfReady) {
                    if (ready) {
                        return;
                    }
                    // Not ready: the stored splash ad reference is dropped before moving on to
                    // MainActivity.
                    ClickEyeManager.getInstance().splashAdRef = null;
                }
                Intent intent = new Intent(activityRef.get(), MainActivity.class);
                activityRef.get().startActivity(intent);
                activityRef.get().finish();
            }
        }

        @Override
        public final void onSplashAdShow(CSJSplashAd splashAd) {
            logSplashEvent(activityRef.get(), "开屏广告展示");
        }

        public SplashAdCallback(SplashActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            this.skipIfReady = false;
        }
    }

    public static final class SplashClickEyeCallback implements CSJSplashAd.SplashClickEyeListener {
        public final View eyeView;
        public final CSJSplashAd splashAd;
        public final ViewGroup container;

        /**
         * A soft reference keeps the activity reachable until memory runs low.
         */
        public final SoftReference<Activity> activityRef;

        /**
         * Gates both the shrink animation and the finish in onSplashClickEyeClose; the constructor
         * starts it false.
         */
        public boolean closeRequested;

        @Override
        public final void onSplashClickEyeReadyToShow(CSJSplashAd splashAd) {
            // The ready flag is set first, even when the checks below stop the animation.
            ClickEyeManager.getInstance().ready = true;
            if (activityRef.get() != null && splashAd != null && container != null) {
                if (closeRequested) {
                    ClickEyeManager manager = ClickEyeManager.getInstance();
                    ClickEyeAdCallback callback = new ClickEyeAdCallback(this, splashAd);
                    if (eyeView != null) {
                        int[] location = new int[2];
                        eyeView.getLocationOnScreen(location);
                        Context context = container.getContext();
                        int fromWidth = eyeView.getWidth();
                        int fromHeight = eyeView.getHeight();
                        int containerWidth = container.getWidth();
                        int containerHeight = container.getHeight();
                        // A container not yet laid out reports 0, so the manager's default size is
                        // used instead.
                        int toContainerWidth = containerWidth == 0 ? manager.defaultWidth : containerWidth;
                        int toContainerHeight = containerHeight == 0 ? manager.defaultHeight : containerHeight;
                        // Each scale is target size over current size. Example: a 1080 px wide
                        // view with eyeViewWidth 270 scales by 0.25.
                        float scaleX = (float) manager.eyeViewWidth / fromWidth;
                        float scaleY = (float) manager.eyeViewHeight / fromHeight;
                        // Position 0 docks the small view on the left, otherwise on the right
                        float targetX = manager.eyeViewPosition == 0 ? (float) manager.eyeViewMargin
                                : toContainerWidth - manager.eyeViewMargin - manager.eyeViewWidth;
                        // Bottom-aligned: for a 2340 px container, eyeViewMarginBottom 100 and
                        // eyeViewHeight 480, the view's top lands at 1760.
                        float targetY = toContainerHeight - manager.eyeViewMarginBottom - manager.eyeViewHeight;
                        // The view is moved into container at its current size, so the animation
                        // starts from the full-size view.
                        DpUtil.removeFromParent(eyeView);
                        container.addView(eyeView, new FrameLayout.LayoutParams(fromWidth, fromHeight));
                        FrameLayout clickEyeContainer = new FrameLayout(context);
                        // Pivot 0,0 keeps the top-left corner fixed while scaling, so x() and y()
                        // place that corner at the target.
                        eyeView.setPivotX(0.0F);
                        eyeView.setPivotY(0.0F);
                        // Tension 0 keeps the overshoot interpolator from passing the target.
                        eyeView.animate().scaleX(scaleX).scaleY(scaleY).x(targetX).y(targetY)
                                .setInterpolator(new OvershootInterpolator(0.0F))
                                .setDuration(manager.animationDuration)
                                .setListener(new ClickEyeAnimatorListener(manager, callback, eyeView, container, targetX, location, targetY, clickEyeContainer));
                    }
                }
            }
        }

        @Override
        public final void onSplashClickEyeClose() {
            ClickEyeManager cem = ClickEyeManager.getInstance();
            boolean ready = cem.ready;
            // The activity finishes only when a close was requested and the click-eye view had
            // become ready; the ad reference is cleared either way.
            if (closeRequested && ready && activityRef.get() != null) {
                activityRef.get().finish();
            }
            cem.splashAdRef = null;
        }

        @Override
        public final void onSplashClickEyeClick() {
        }

        public SplashClickEyeCallback(SplashActivity activity, CSJSplashAd splashAd, FrameLayout container, View eyeView) {
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.container = container;
            this.eyeView = eyeView;
            closeRequested = false;
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashContainer = findViewById(R.id.splash_container);
        splashHolder = findViewById(R.id.splash_holder);
        // The install date is written only when none is stored yet, so the first launch's time is
        // kept.
        if (getSharedPreferences("android_huawei_pref_file", MODE_PRIVATE).getLong("android_huawei_install_date", 0) == 0) {
            SharedPreferences.Editor editor = getSharedPreferences("android_huawei_pref_file", MODE_PRIVATE).edit();
            editor.putLong("android_huawei_install_date", new Date().getTime());
            editor.apply();
        }
        // Counts every onCreate, recreations included; message 100 compares each ad's start count
        // against this value.
        int launchTime = getSharedPreferences("android_huawei_pref_file", MODE_PRIVATE).getInt("android_huawei_launch_times", 0) + 1;
        SharedPreferences.Editor editor = getSharedPreferences("android_huawei_pref_file", MODE_PRIVATE).edit();
        editor.putInt("android_huawei_launch_times", launchTime);
        editor.apply();
        // Content draws under the transparent status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // The config service is created on first use from its provider.
        if (ServiceLocator.configService == null) {
            synchronized (ServiceLocator.class) {
                ServiceLocator.configService = ServiceLocator.configProvider.get();
            }
        }
        // Load the ad config and hand the result to the observer
        ServiceLocator.configService.load("orange_kenken/config_ad3.json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SplashConfigObserver(this));
        // The ad path runs only when this check returns true; otherwise the placeholder is shown
        // and MainActivity follows after 600 ms.
        if (PolicyChecker.isPolicyDialogDue(this)) {
            // Creating the ad loader needs the ad SDK initialized first; without that onCreate
            // throws.
            if (AdSdkState.initialized) {
                adNative = TTAdSdk.getAdManager().createAdNative(this);
                try {
                    // An empty default or unparsable JSON leaves adBean null, and the placeholder
                    // path is taken.
                    String adStr = PreferenceManager.getDefaultSharedPreferences(this).getString("ad_saved_entity", "");
                    AdTotalBean adBean = null;
                    try {
                        adBean = new Gson().fromJson(adStr, AdTotalBean.class);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    if (adBean != null) {
                        // The saved config reaches the handler as message 100, with the bean in
                        // obj.
                        Message msg = new Message();
                        msg.what = 100;
                        msg.obj = adBean;
                        handler.sendMessage(msg);
                    } else {
                        splashContainer.setVisibility(View.GONE);
                        splashHolder.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessageDelayed(1, 600);
                    }
                } catch (Exception e3) {
                    splashContainer.setVisibility(View.GONE);
                    splashHolder.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(1, 600);
                }
            } else {
                throw new RuntimeException("TTAdSdk is not init, please check.");
            }
        } else {
            splashContainer.setVisibility(View.GONE);
            splashHolder.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(1, 600);
        }
    }

    /**
     * Does nothing once SplashClickEyeManager is finished. Otherwise it drops the queued
     * messages, so a delayed one cannot open a second MainActivity, starts MainActivity, clears
     * the ad views and finishes.
     */
    public final void launchMainActivity() {
        if (SplashClickEyeManager.getInstance().finished) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        if (this.splashContainer != null) {
            splashContainer.removeAllViews();
        }
        finish();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home are consumed so the splash cannot be backed out of.
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public final void onResume() {
        // Returning after onStop skips the rest of the splash and goes to MainActivity.
        if (stopped) {
            launchMainActivity();
        }
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
        stopped = true;
    }

}
