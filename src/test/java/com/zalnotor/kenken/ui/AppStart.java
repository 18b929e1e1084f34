/*
 * Runs the app's start path on Robolectric against a local config server and prints what the first
 * real screen shows. It finds the launcher activity through the package manager and starts it. It
 * then waits until that activity has requested the config and a further 600 ms of looper time has
 * passed. Finally it builds whichever activity was started and walks that screen's views, plus any
 * dialog still showing, printing their text.
 */
package com.zalnotor.kenken.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start example (not part of the test suite): the host's part only. It launches the
 * manifest's launcher activity, lets the splash hand over, and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // The config server has to run before the splash starts, because the wait below counts the
        // requests the splash sends to it.
        MockWebServer server = TestSupport.startConfigServer();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        TestSupport.idleUntil(() -> server.getRequestCount() > 0);
        // Advances the main looper clock by 600 ms so that a delayed start of the next screen can
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric only records the started intent, so the test builds the target activity
        // itself from the intent's class name.
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("== " + launcher.getSimpleName() + " opened " + home.getClass().getSimpleName());
        print(home.getWindow().getDecorView());
        // Only the most recent dialog is printed, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
        server.shutdown();
    }

    /**
     * Prints the text of each visible TextView, buttons included since they extend TextView, in
     * depth-first order. A hidden view's whole subtree is skipped, and empty texts are left out.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
