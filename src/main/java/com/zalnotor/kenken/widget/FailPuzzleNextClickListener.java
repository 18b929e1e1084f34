package com.zalnotor.kenken.widget;

import android.view.View;

import com.zalnotor.kenken.ui.KenKenPlayActivity;

public final class FailPuzzleNextClickListener implements View.OnClickListener {
    public final FailPuzzleDialog dialog;

    public FailPuzzleNextClickListener(FailPuzzleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Assumes the listener is a PuzzleDialogHost; any other type throws ClassCastException.
        KenKenPlayActivity activity = ((KenKenPlayActivity.PuzzleDialogHost) dialog.listener).activity;
        activity.failPuzzleDialog.dismiss();
        // Reloads the same level so the player retries the failed puzzle.
        activity.loadPuzzle(activity.currentLevel);
    }
}
