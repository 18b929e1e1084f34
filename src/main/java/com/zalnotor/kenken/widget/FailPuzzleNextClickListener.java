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
        // The dialog is created with the play activity as its context.
        KenKenPlayActivity activity = (KenKenPlayActivity) dialog.context;
        activity.failDialog.dismiss();
        // Starts a new puzzle of the same size.
        activity.startNewPuzzle(activity.difficulty);
    }
}
