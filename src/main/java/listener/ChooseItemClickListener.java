/*
 * Turns a tap on a grid-size entry into a size and closes the dialog. It then starts the tutorial
 * while the show-once preference is true or unset, and otherwise starts a new game with a fresh
 * id. Both intents carry the size.
 */
package listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.preference.PreferenceManager;

import com.zalnotor.kenken.ui.KenKenPlayActivity;
import com.zalnotor.kenken.ui.TutorialActivity;
import com.zalnotor.kenken.widget.ChooseDialog;

import app.helper.GridSizeNames;

/**
 * 选择棋盘大小：第一次先进入玩法教程，之后直接开始新游戏
 */
public final class ChooseItemClickListener implements AdapterView.OnItemClickListener {
    public final ChooseDialog dialog;

    public ChooseItemClickListener(ChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Context context = dialog.getContext();
        // 列表从最小的棋盘开始
        int size = GridSizeNames.MIN_SIZE + position;
        dialog.dismiss();
        Intent intent;
        // A missing key defaults to true, so the tutorial opens on the first pick.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("show_how_to_play_for_once", true)) {
            intent = new Intent(context, TutorialActivity.class);
        } else {
            intent = new Intent(context, KenKenPlayActivity.class);
            intent.putExtra("kenken_game_restore", false);
            // The current time in milliseconds serves as the new game's id.
            intent.putExtra("kenken_id", System.currentTimeMillis());
        }
        // The size travels under this same key in both branches.
        intent.putExtra("kenken_difficulty_easy", size);
        context.startActivity(intent);
    }
}
