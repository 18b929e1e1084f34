/*
 * Builds a three-page onboarding pager with white pages, locale-dependent images and indicator
 * colors. Skip and finish both run finishTutorial. It clears the one-time how-to-play preference
 * and starts a new game at the passed difficulty only when that preference was still set and the
 * difficulty is not 0.
 */
package com.zalnotor.kenken.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.chyrta.onboarder.OnboarderActivity;
import com.chyrta.onboarder.OnboarderAdapter;
import com.chyrta.onboarder.OnboarderPage;
import com.zalnotor.kenken.huawei.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.helper.PrefHelper;
import app.helper.SystemBarHelper;

public class TutorialActivity extends OnboarderActivity {

    public ArrayList<OnboarderPage> pages;
    /**
     * Read once in onCreate with default true; decides whether ending the tutorial launches a
     * game.
     */
    public boolean showHowToPlay;
    /**
     * Comes from the intent extra, 3 when absent; 0 means ending the tutorial never starts a game.
     */
    public int difficulty;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarHelper.applyStatusBarStyle(this);
        SystemBarHelper.applyNavigationBarStyle(this);
        pages = new ArrayList<>();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        showHowToPlay = preferences.getBoolean("show_how_to_play_for_once", true);
        skipButton.setVisibility(View.VISIBLE);

        int color = this.getResources().getColor(R.color.colorPrimary);

        this.getWindow().setStatusBarColor(color);
        // From API 24 the first entry of the default locale list is used, before that the default
        // locale.
        final Locale activityLocale = Build.VERSION.SDK_INT >= 24 ? LocaleList.getDefault().get(0) : Locale.getDefault();
        OnboarderPage page1;
        OnboarderPage page2;
        OnboarderPage page3;
        // A country containing "CN" picks the _cn images for pages two and three; page one and all
        // texts are the same either way.
        if (activityLocale.getCountry().contains("CN")) {
            page1 = new OnboarderPage(R.mipmap.tutorial_one, getString(R.string.splash_desc_one));
            page2 = new OnboarderPage(R.mipmap.tutorial_two_cn, getString(R.string.splash_desc_two));
            page3 = new OnboarderPage(R.mipmap.tutorial_three_cn, getString(R.string.splash_desc_three));
        } else {
            page1 = new OnboarderPage(R.mipmap.tutorial_one, getString(R.string.splash_desc_one));
            page2 = new OnboarderPage(R.mipmap.tutorial_two_en, getString(R.string.splash_desc_two));
            page3 = new OnboarderPage(R.mipmap.tutorial_three_en, getString(R.string.splash_desc_three));
        }
        // These hold color resource ids, not colors; ContextCompat resolves them further down.
        page1.backgroundColor = R.color.white;
        page2.backgroundColor = R.color.white;
        page3.backgroundColor = R.color.white;
        page1.textColor = R.color.color_text;
        page2.textColor = R.color.color_text;
        page3.textColor = R.color.color_text;
        circleIndicatorView.setActiveIndicatorColor(R.color.active_indicate);
        circleIndicatorView.setInactiveIndicatorColor(R.color.inactive_indicate);
        pages.add(page1);
        pages.add(page2);
        pages.add(page3);

        this.onboarderAdapter = new OnboarderAdapter(this.pages, getSupportFragmentManager());
        this.viewPager.setAdapter(this.onboarderAdapter);
        // One resolved color per page, in page order, stored in the base class's colors array.
        List<Integer> colors = new ArrayList<>();
        for (OnboarderPage currentPage : pages) {
            colors.add(ContextCompat.getColor(this, currentPage.backgroundColor));
        }
        this.colors = colors.toArray(new Integer[pages.size()]);
        circleIndicatorView.setPageIndicators(pages.size());
        difficulty = getIntent().getIntExtra("kenken_difficulty_easy", 3);
    }

    @Override
    public final void onCloseButtonPressed() {
        this.finish();
    }

    public final void finishTutorial() {
        // Difficulty 0 clears the preference and finishes without a game, whatever showHowToPlay
        // holds.
        if (difficulty == 0) {
            PrefHelper.putBooleanPref(this, "show_how_to_play_for_once", false);
            finish();
            return;
        }
        if (showHowToPlay) {
            PrefHelper.putBooleanPref(this, "show_how_to_play_for_once", false);
            // The current time in milliseconds becomes the new game's id, and the game is started
            // with restore set to false.
            long newId = System.currentTimeMillis();
            final Intent intent = new Intent(this, KenKenPlayActivity.class);
            intent.putExtra("kenken_difficulty_easy", difficulty);
            intent.putExtra("kenken_game_restore", false);
            intent.putExtra("kenken_id", newId);
            this.startActivity(intent);
            this.finish();
            this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            // The preference is already false here, so nothing is cleared.
            finish();
        }
    }

    @Override
    public final void onSkipButtonPressed() {
        finishTutorial();
    }

    @Override
    public final void onFinishButtonPressed() {
        finishTutorial();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }
}
