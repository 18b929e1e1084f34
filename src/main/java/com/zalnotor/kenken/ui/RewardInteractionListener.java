/*
 * Handles events from a shown reward video and applies them to the activity reached through the
 * load listener's host. A verified reward grants either a hint or a cleared mistake streak,
 * depending on host.rewardAction. Closing or skipping requests the next reward ad, and skipping an
 * ad started from the fail dialog also starts a new puzzle.
 */
package com.zalnotor.kenken.ui;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zalnotor.kenken.huawei.R;
import com.zalnotor.kenken.widget.FailPuzzleDialog;

public final class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    public RewardInteractionListener(RewardVideoLoadListener owner) {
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
        // Requests a replacement ad, because the shown one was dropped by the code that displayed
        // it.
        owner.host.adNative.loadRewardVideoAd(owner.host.rewardSlot, owner.host.rewardListener);
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onVideoError() {
        // A playback error hides the ad option and raises the static maxMistakes to 10 for this
        // process. The fail dialog's message is then reformatted with that limit.
        owner.host.rewardFailed = true;
        owner.host.failDialog.setAdButtonVisible(false);
        KenKenPlayActivity.maxMistakes = 10;
        FailPuzzleDialog failDialog = owner.host.failDialog;
        failDialog.messageText.setText(String.format(failDialog.context.getString(R.string.game_error_outrange), "10"));
    }

    @Override
    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
        // 奖励：补充一次提示，或清零错误次数；未通过验证则不给
        if (!b) {
            return;
        }
        // Action 0 came from the remind button and restores one hint; any other value came from
        // the fail dialog and resets the streak to zero, so the label reads correct again.
        if (owner.host.rewardAction == 0) {
            owner.host.remindCount = 1;
            owner.host.remindBadge.setText(String.valueOf(owner.host.remindCount));
        }else {
            owner.host.wrongStreak = 0;
            owner.host.updateErrorLabel(owner.host.wrongStreak);
        }
    }

    @Override
    public void onRewardArrived(boolean b, int i, Bundle bundle) {

    }

    @Override
    public void onSkippedVideo() {
        owner.host.adNative.loadRewardVideoAd(owner.host.rewardSlot, owner.host.rewardListener);
        // Skipping an ad started from the fail dialog grants nothing and starts a new puzzle
        // instead.
        if(owner.host.rewardAction == 1) {
            owner.host.startNewPuzzle(owner.host.difficulty);
        }
    }

    public final RewardVideoLoadListener owner;
}
