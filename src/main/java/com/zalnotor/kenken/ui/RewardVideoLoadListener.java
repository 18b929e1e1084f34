/*
 * Tracks reward ad loading for the activity. An arriving ad is stored and marked not ready. Either
 * cached callback marks it ready, clears the failure flag and shows the fail dialog's ad button,
 * while a load error only hides that button.
 */
package com.zalnotor.kenken.ui;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public final class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
    public RewardVideoLoadListener(KenKenPlayActivity host) {
        this.host = host;
    }

    @Override
    public void onError(int i, String s) {
        System.out.println(" rewardVideoAd error = " + i + s);
        host.failDialog.setAdButtonVisible(false);
    }

    @Override
    public void onRewardVideoCached() {
        host.rewardFailed = false;
         host.rewardReady = true;
         host.failDialog.setAdButtonVisible(true);
        // With no hints left and an ad held, the badge shows +1 to offer the ad-backed hint,
        // matching the check onClick makes when the last hint is spent.
        if (host.remindCount == 0 && host.rewardAd != null) {
            host.remindBadge.setText("+1");
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        host.rewardReady = false;
        host.rewardAd = ttRewardVideoAd;
        // Each loaded ad gets a fresh interaction listener bound to this load listener.
        ttRewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener(this));
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
        host.rewardFailed = false;
        host.rewardReady = true;
         host.failDialog.setAdButtonVisible(true);
        if (host.remindCount == 0 && host.rewardAd != null) {
            host.remindBadge.setText("+1");
        }
    }

    public final KenKenPlayActivity host;
}
