/*
 * Forwards events from a shown full-screen video ad to the activity through the load listener's
 * host field. Only closing the ad has an effect.
 */
package com.zalnotor.kenken.ui;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public final class FullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public FullScreenInteractionListener(FullScreenVideoLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdVideoBarClick() {
    }

    @Override
    public void onAdClose() {
        // Requests the next full-screen ad before starting a new puzzle, so a fresh ad is loading
        // for the next close. The load listener then replaces fullScreenAd and its ready flag.
        owner.host.adNative.loadFullScreenVideoAd(owner.host.fullScreenSlot, owner.host.fullScreenListener);
        owner.host.startNewPuzzle(owner.host.difficulty);
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onSkippedVideo() {
    }

    public final FullScreenVideoLoadListener owner;
}
