/*
 * Builds the failed-puzzle dialog, with a message built from the activity's mistake limit, a
 * next-puzzle button and a watch-ad button. Neither the back key nor an outside touch closes it,
 * so it closes only through its buttons. Their listeners cast the stored context back to
 * KenKenPlayActivity.
 */
package com.zalnotor.kenken.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnotor.kenken.huawei.R;
import com.zalnotor.kenken.ui.KenKenPlayActivity;

public class FailPuzzleDialog extends Dialog {

    public final TextView messageText;

    /**
     * Kept for the button listeners, which cast it to KenKenPlayActivity, so the dialog must be
     * created from that activity.
     */
    public Context context;

    public final Button adButton;

    public FailPuzzleListener listener;

    public interface FailPuzzleListener {
        void onGiveUpClick();

        void onGetAdHintClick();
    }

    public FailPuzzleDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        setContentView(R.layout.dialog_fail_puzzle);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        messageText = (TextView) findViewById(R.id.failGameText);
        // The message is formatted once at construction from the static mistake limit, so it will
        // not update if that number changes while the dialog exists.
        messageText.setText(String.format(context.getString(R.string.game_error_outrange),
                String.valueOf(KenKenPlayActivity.maxMistakes)));
        LinearLayout contentBackground = (LinearLayout) findViewById(R.id.content_background);
        Button nextLevelButton = (Button) findViewById(R.id.nextPuzzleButton);
        adButton = (Button) findViewById(R.id.adButton);
        nextLevelButton.setOnClickListener(new FailPuzzleNextClickListener(this));
        adButton.setOnClickListener(new FailPuzzleAdClickListener(this));

    }

    /**
     * GONE rather than INVISIBLE is used, so the hidden ad button takes no space in the layout.
     */
    public final void setAdButtonVisible(boolean visible) {
        adButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
