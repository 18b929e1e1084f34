/*
 * Robolectric tests of the reward and full-screen video ads on the play screen. Before each test
 * the preferences are seeded so that ads count as due. A helper then opens a puzzle through
 * GameTest and waits until both ad kinds have loaded, before the test taps cells, the hint button
 * and dialog buttons. Each test then idles the main looper until the asynchronous ad callbacks
 * have updated the activity's fields.
 */
package com.zalnotor.kenken.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalnotor.kenken.huawei.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import puzzle.PuzzleCell;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Writes an install time of now and a launch count of two into the preference file the splash
     * fills, so the play screen sees a second launch and treats ads as due.
     */
    @Before
    public void adsDue() {
        // the splash has recorded the install and a second launch
        RuntimeEnvironment.getApplication().getSharedPreferences("android_huawei_pref_file", 0).edit()
                .putLong("android_huawei_install_date", System.currentTimeMillis())
                .putInt("android_huawei_launch_times", 2).apply();
    }

    private static KenKenPlayActivity play(int size) throws InterruptedException {
        KenKenPlayActivity game = GameTest.play(size);
        // Waits until both ad flags are set, so every test below starts with a reward ad and a
        // full-screen ad already loaded.
        TestSupport.idleUntil(() -> game.rewardReady && game.fullScreenReady);
        return game;
    }

    @Test
    public void rewardVideoGivesAnotherHint() throws Exception {
        KenKenPlayActivity game = play(4);
        GameTest.tap(game, game.gridView.cells.get(0));
        game.remindButton.performClick();
        // The free hint is used, so the badge now offers a further hint through the reward video
        // instead of showing a count.
        assertEquals("+1", game.remindBadge.getText().toString());
        PuzzleCell next = game.gridView.cells.get(1);
        GameTest.tap(game, next);
        game.remindButton.performClick();
        // The second click plays the reward video. Its reward arrives later through the looper,
        // which credits one hint and loads a new reward ad.
        TestSupport.idleUntil(() -> game.remindCount == 1 && game.rewardReady);
        assertEquals("1", game.remindBadge.getText().toString());
        game.remindButton.performClick();
        // The third click spends the credited hint on the newly selected cell.
        assertEquals(next.correctValue, next.userValue);
    }

    @Test
    public void rewardVideoFromTheFailDialogClearsTheMistakes() throws Exception {
        KenKenPlayActivity game = play(4);
        // three mistakes, each corrected (with three wrong cells left the ad is not offered)
        PuzzleCell cell = game.gridView.cells.get(0);
        // Each round enters the right digit and then a wrong one into the same cell. After three
        // rounds the streak is three, while only one cell is wrong.
        for (int i = 0; i < 3; i++) {
            GameTest.enter(game, cell, cell.correctValue);
            GameTest.enter(game, cell, GameTest.wrong(cell));
        }
        assertTrue(game.failDialog.isShowing());
        assertEquals(View.VISIBLE, game.failDialog.adButton.getVisibility());
        game.failDialog.adButton.performClick();
        assertFalse(game.failDialog.isShowing());
        // The reward clears the mistake streak asynchronously, and the label then shows the
        // all-correct text.
        TestSupport.idleUntil(() -> game.wrongStreak == 0);
        assertEquals(game.getString(R.string.valid_correct), game.mistakeLabel.getText().toString());
    }

    @Test
    public void fullScreenVideoPlaysBetweenPuzzles() throws Exception {
        KenKenPlayActivity game = play(3);
        // Keeps the ad loaded for the first puzzle, so the test can tell that a new one was loaded
        // after it was shown.
        Object shown = game.fullScreenAd;
        GameTest.solve(game);
        game.winDialog.findViewById(R.id.nextPuzzleButton).performClick();
        // Waits for a different ad object and an active new grid; the test takes this as the video
        // between puzzles having played.
        TestSupport.idleUntil(() -> game.fullScreenAd != null && game.fullScreenAd != shown && game.gridView.active);
        assertNotSame(shown, game.fullScreenAd);
        // The new grid starts with no invalid digits.
        assertEquals(0, game.gridView.getInValidNumberCount());
    }
}
