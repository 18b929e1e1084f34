/*
 * Receives full-screen ad load results and writes them straight into the host activity's fields. A
 * loaded ad is stored and marked not ready until a cached callback sets fullScreenReady. Each
 * loaded ad gets a new interaction listener that points back to this load listener.
 */
package com.zalnotor.kenken.ui;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public final class FullScreenVideoLoadListener implements TTAdNative.FullScreenVideoAdListener {
    public FullScreenVideoLoadListener(KenKenPlayActivity host) {
        this.host = host;
    }

    @Override
    public void onError(int i, String s) {
        host.rewardFailed = true;
        System.out.println("kenken" + i + s);
    }

    @Override
    public void onFullScreenVideoCached() {
        host.fullScreenReady = true;
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        host.fullScreenAd = ttFullScreenVideoAd;
        // Readiness is reset for every newly loaded ad, and either cached overload sets it back to
        // true.
        host.fullScreenReady = false;
        // The interaction listener reaches the activity through this object's host field, so it
        // needs no activity reference of its own.
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(
                new FullScreenInteractionListener(this));
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
        host.fullScreenReady = true;
    }
    public final KenKenPlayActivity host;
}
