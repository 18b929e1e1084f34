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
        // The dialog is created with the play activity as its context.
        KenKenPlayActivity activity = (KenKenPlayActivity) dialog.context;
        activity.winDialog.dismiss();
        // The ad plays only when it is loaded, ready and ads are available; in every other case
        // the next puzzle starts directly.
        if (activity.fullScreenAd != null && activity.fullScreenReady && activity.adsAvailable) {
            activity.fullScreenAd.showFullScreenVideoAd(activity,
                    TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            activity.fullScreenAd = null;
        } else {
            activity.startNewPuzzle(activity.difficulty);
        }
    }
}
