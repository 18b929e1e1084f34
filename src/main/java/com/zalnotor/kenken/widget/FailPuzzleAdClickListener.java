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
        KenKenPlayActivity activity = ((KenKenPlayActivity.PuzzleDialogHost) dialog.listener).activity;
        activity.failPuzzleDialog.dismiss();
        // The ad is shown only when loaded and not already playing; otherwise the dialog simply
        // closes.
        if (activity.rewardVideoAd != null && activity.rewardLoaded && !activity.rewardShowing) {
            activity.rewardRequestType = 1;
            activity.rewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            // Cleared after one show so the same ad object is never played twice.
            activity.rewardVideoAd = null;
        }
    }
}
