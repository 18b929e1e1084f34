/*
 * Handles the watch-ad button of the failed-puzzle dialog: it always closes the dialog, and it
 * shows the reward ad only when one is ready.
 */
package com.zalnotor.kenken.widget;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.zalnotor.kenken.ui.KenKenPlayActivity;

public final class FailPuzzleAdClickListener implements View.OnClickListener {
    public final FailPuzzleDialog dialog;

    public FailPuzzleAdClickListener(FailPuzzleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // 观看广告
        KenKenPlayActivity activity = (KenKenPlayActivity) dialog.context;
        activity.failDialog.dismiss();
        // The ad is shown only when loaded and not failed; otherwise the dialog simply closes.
        if (activity.rewardAd != null && activity.rewardReady && !activity.rewardFailed) {
            // rewardAction is set to 1 before the ad is shown, and rewardAd is then cleared, so
            // later taps only close the dialog until a new ad is assigned.
            activity.rewardAction = 1;
            activity.rewardAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            activity.rewardAd = null;
        }
    }
}
