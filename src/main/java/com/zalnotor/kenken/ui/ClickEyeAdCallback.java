/*
 * Holds a splash click-eye listener together with the splash ad it belongs to, as a
 * ClickEyeManager callback; the constructor only stores both, and no behavior is added.
 */
package com.zalnotor.kenken.ui;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import helper.ClickEyeManager;

public final class ClickEyeAdCallback implements ClickEyeManager.ClickEyeCallback {
    public final SplashActivity.SplashClickEyeCallback clickEyeListener;
    public final CSJSplashAd splashAd2;

    public ClickEyeAdCallback(
            SplashActivity.SplashClickEyeCallback clickEyeListener, CSJSplashAd splashAd2) {
        this.clickEyeListener = clickEyeListener;
        this.splashAd2 = splashAd2;
    }

}
