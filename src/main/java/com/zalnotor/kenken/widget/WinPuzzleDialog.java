/*
 * Builds the puzzle-won dialog, with four text views for callers to fill and a next-puzzle button
 * handled by WinPuzzleNextClickListener. Touching outside does not close it.
 */
package com.zalnotor.kenken.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnotor.kenken.huawei.R;

public class WinPuzzleDialog extends Dialog {

    public final TextView wonTimesText;
    public final TextView gameTimeText;
    public final TextView averageTimeText;
    public final TextView consecutiveWonText;
    /**
     * Must be the KenKenPlayActivity, which the click listener casts it to. It is assigned after
     * the listener is attached, but the listener reads it only on click, so it is set by then.
     */
    public final Context context;

    public WinPuzzleListener listener;

    public interface WinPuzzleListener {
        void onNextPuzzleClick();
    }

    public WinPuzzleDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_win_puzzle);
        setCanceledOnTouchOutside(false);
        wonTimesText = (TextView) findViewById(R.id.wonGameTimesText);
        gameTimeText = (TextView) findViewById(R.id.gameTimeUsedText);
        averageTimeText = (TextView) findViewById(R.id.averageTimeUsedText);
        consecutiveWonText = (TextView) findViewById(R.id.consecutiveWonTimesText);
        LinearLayout contentBackground = (LinearLayout) findViewById(R.id.content_background);
        Button nextLevelButton = (Button) findViewById(R.id.nextPuzzleButton);
        nextLevelButton.setOnClickListener(new WinPuzzleNextClickListener(this));
        this.context = context;

    }

}
