/*
 * Home screen that wires four buttons and shows the privacy dialog until the user agrees. Continue
 * is shown only while a save file exists. New game lists sizes 3 to 9 in a choice dialog; continue
 * starts the play screen in restore mode with the last size and puzzle id from the default
 * preferences; tutorial and settings open their own screens.
 */
package com.zalnotor.kenken.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.preference.PreferenceManager;

import com.zalnotor.kenken.bean.GridView;
import com.zalnotor.kenken.huawei.R;
import com.zalnotor.kenken.widget.ChooseDialog;
import com.zalnotor.kenken.widget.PrivacyPolicyDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.helper.GridSizeNames;
import app.helper.PrefHelper;

/**
 * 首页：新游戏、继续游戏、玩法教程、设置；第一次启动时先显示隐私政策
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, PrivacyPolicyDialog.PrivacyPolicyListener {
    /**
     * Set only when the dialog is shown, which is the only case in which its agree callback can
     * fire.
     */
    public PrivacyPolicyDialog policyDialog;
    public ChooseDialog chooseDialog;
    public View continueButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.newGameButton).setOnClickListener(this);
        findViewById(R.id.howToPlayButton).setOnClickListener(this);
        findViewById(R.id.settingsButton).setOnClickListener(this);
        continueButton = findViewById(R.id.continueButton);
        continueButton.setOnClickListener(this);
        // Defaults to true, so the dialog shows on the first launch and on every later launch
        // until agreeing stores false.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("show_policy_dialog_for_once", true)) {
            policyDialog = new PrivacyPolicyDialog(this);
            policyDialog.listener = this;
            policyDialog.show();
        }
    }

    @Override
    public void onResume() {
        // Checked on every resume, so the button reflects any save made while this screen was
        // away.
        super.onResume();
        // 只有存档存在时才能继续游戏
        continueButton.setVisibility(new File(GridView.SAVE_FILE).exists() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.newGameButton) {
            List<String> sizes = new ArrayList<>();
            // Seven labels for sizes 3 to 9; list position 0 is size 3.
            for (int size = GridSizeNames.MIN_SIZE; size <= GridSizeNames.MAX_SIZE; size++) {
                sizes.add(GridSizeNames.gridSizeLabel(this, size));
            }
            chooseDialog = new ChooseDialog(this);
            chooseDialog.titleText.setText(R.string.choose_size);
            chooseDialog.listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, sizes));
            chooseDialog.show();
        } else if (v.getId() == R.id.continueButton) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            Intent intent = new Intent(this, KenKenPlayActivity.class);
            // The restore flag has the play screen load the save. The size defaults to 3 and the
            // id to 0 when neither was ever stored.
            intent.putExtra("kenken_game_restore", true);
            intent.putExtra("kenken_difficulty_easy", preferences.getInt("kenken_difficulty_easy", GridSizeNames.MIN_SIZE));
            intent.putExtra("kenken_id", preferences.getLong("last_played_kenken_id", 0));
            startActivity(intent);
        } else if (v.getId() == R.id.howToPlayButton) {
            // 大小 0：教程看完直接关闭
            startActivity(new Intent(this, TutorialActivity.class).putExtra("kenken_difficulty_easy", 0));
        } else if (v.getId() == R.id.settingsButton) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
    }

    @Override
    public void onReadPolicyClick() {
        startActivity(new Intent(this, TermsActivity.class));
    }

    @Override
    public void onAgreePolicyClick() {
        // Stored before dismissing, so the dialog does not return on the next launch.
        PrefHelper.putBooleanPref(this, "show_policy_dialog_for_once", false);
        policyDialog.dismiss();
    }
}
