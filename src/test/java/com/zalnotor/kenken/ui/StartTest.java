/*
 * Robolectric tests that launch SplashActivity through the package's launch intent and follow it
 * to MainActivity, checking when a splash ad is shown. The start helper builds the activity, next
 * pops the next activity it started, and startWithSavedConfig seeds the default preferences (saved
 * ad config, policy flag) and a launch counter of 1 before starting. The main looper only runs
 * posted work when a test calls idle or idleFor, so each check waits on those steps. Tests share
 * preferences across the starts inside one test method, which the start-count test relies on.
 */
package com.zalnotor.kenken.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.zalnotor.adlibrary.model.bean.AdTotalBean;

import java.time.Duration;

import adfilter.AdChannelChecker;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private SplashActivity start() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher entry must be SplashActivity, so the tests fail here rather than silently
        // exercise another screen.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so the splash decision has
        // already begun when this returns.
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    private static String next(SplashActivity splash) {
        // getNextStartedActivity removes the intent it returns, so a second call gives null unless
        // another activity was started.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Ads due (second launch) and the policy agreed, with this config saved by an earlier start. */
    private SplashActivity startWithSavedConfig(String json, boolean policyAgreed) {
        // The policy flag is stored inverted: true means the dialog is still due, so agreed policy
        // writes false.
        prefs.edit().putBoolean("show_policy_dialog_for_once", !policyAgreed).putString("ad_saved_entity", json).apply();
        // A counter of 1 stands for one earlier launch, so the start that follows counts as the
        // second.
        app.getSharedPreferences("android_huawei_pref_file", 0).edit().putInt("android_huawei_launch_times", 1).apply();
        return start();
    }

    /**
     * Example: config(1, 3) gives one splash entry for channel huawei, max version 1, status 1 and
     * startCount 3.
     */
    private static String config(int adStatus, int startCount) {
        return "{\"channels\":[\"huawei\"],\"maxVersionCode\":1,\"thirdAd\":[{\"adStatus\":" + adStatus
                + ",\"startCount\":" + startCount + ",\"type\":\"splash\",\"platform\":\"GDT\"}]}";
    }

    @Test
    public void launcherShowsPlaceholderThenOpensHome() {
        SplashActivity splash = start();
        assertEquals(View.VISIBLE, splash.splashHolder.getVisibility());
        assertNull(next(splash));
        // Before this nothing has been started; a delay under 600 ms then opens MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
        // One launch leaves the counter at 1, the value startWithSavedConfig seeds.
        assertEquals(1, app.getSharedPreferences("android_huawei_pref_file", 0).getInt("android_huawei_launch_times", 0));
    }

    @Test
    public void configFromServerIsSavedAndItsSplashAdShownAtNextStart() throws Exception {
        MockWebServer server = TestSupport.startConfigServer();
        try {
            SplashActivity first = start();
            // The config is fetched off the main thread, so the looper is pumped until the JSON is
            // saved.
            TestSupport.idleUntil(() -> !prefs.getString("ad_saved_entity", "").isEmpty());
            assertEquals("/orange_kenken/config_ad3.json", server.takeRequest().getPath());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals(MainActivity.class.getName(), next(first));
        } finally {
            server.shutdown();
        }
        SplashActivity second = startWithSavedConfig(prefs.getString("ad_saved_entity", ""), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, second.splashContainer.getVisibility());
        assertNotNull(second.splashAd);
        assertTrue(second.splashContainer.getChildCount() > 0);
        // Five seconds covers the ad's 3 s countdown close, after which MainActivity opens exactly
        // once, as the null check below shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(MainActivity.class.getName(), next(second));
        assertNull(next(second));
    }

    @Test
    public void splashAdWithAStartCountShowsFromTheLaunchThatReachesIt() {
        // With the counter seeded to 1 this start is the second, below startCount 3, so no ad. The
        // unseeded start after it is the third and shows one.
        SplashActivity second = startWithSavedConfig(config(1, 3), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(second.splashAd);
        SplashActivity third = start();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(third.splashAd);
    }

    @Test
    public void splashAdIsSkippedForSwitchedOffStatusBadConfigOrPolicyNotAgreed() {
        // Status 0, unparseable JSON, and a valid config with the policy not agreed (i < 2 is
        // false only for the last) each keep the placeholder and leave splashAd null.
        String[] configs = {config(0, 0), "not json", config(1, 0)};
        for (int i = 0; i < configs.length; i++) {
            SplashActivity splash = startWithSavedConfig(configs[i], i < 2);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(configs[i], View.VISIBLE, splash.splashHolder.getVisibility());
            assertNull(configs[i], splash.splashAd);
        }
    }

    @Test
    public void channelCheckNeedsTheChannelAndAVersionNotAboveTheMaximum() {
        // This bean allows channel huawei up to version 1 only; an empty bean has no channels and
        // is refused.
        AdTotalBean bean = new Gson().fromJson(config(1, 0), AdTotalBean.class);
        assertTrue(AdChannelChecker.isChannelAllowed(bean, "huawei", 1));
        assertFalse(AdChannelChecker.isChannelAllowed(bean, "vivo", 1));
        assertFalse(AdChannelChecker.isChannelAllowed(bean, "huawei", 2));
        assertFalse(AdChannelChecker.isChannelAllowed(new AdTotalBean(), "huawei", 1));
    }
}
