package com.zalnotor.kenken.widget;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.zalnotor.kenken.ui.KenKenPlayActivity;

public final class WinPuzzleNextClickListener implements View.OnClickListener {
    public final WinPuzzleDialog dialog;

    public WinPuzzleNextClickListener(WinPuzzleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The listener must be of this exact type to reach the activity.
        KenKenPlayActivity activity = (KenKenPlayActivity) ((androidx.activity.result.a_2) dialog.listener).a;
        activity.winPuzzleDialog.dismiss();
        // The ad plays only when the showing flag is already true; in every other case the level
        // is reloaded directly.
        if (activity.fullScreenVideoAd != null && activity.fullScreenLoaded && activity.fullScreenShowing) {
            activity.fullScreenVideoAd.showFullScreenVideoAd(activity,
                    TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            activity.fullScreenVideoAd = null;
        } else {
            activity.loadPuzzle(activity.currentLevel);
        }
    }
}
