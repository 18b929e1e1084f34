/*
 * Robolectric tests of the play screen, driven as a player would drive it. Each test builds the
 * activity with the intent extras the home screen sends, waits for the generated puzzle, then taps
 * cells at their pixel centres and presses the digit, hint, note and dialog buttons. The static
 * helpers here are reused by the ad and generator tests. The tests check mistakes, wins, stored
 * records, timing, saving and restoring, and settings by reading the activity's fields and its
 * database directly.
 */
package com.zalnotor.kenken.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.preference.TwoStatePreference;

import com.maltaisn.calcdialog.CalcDialog;
import com.zalnotor.kenken.huawei.R;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import puzzle.PuzzleCell;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /** ButterKnife's click debounce is shared by every button: let its re-enable run before the next test. */
    @After
    public void runPendingMainLooperWork() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Returns the controller without starting the activity, so callers choose how far to drive its
     * lifecycle. The three extras carry the grid size, whether to restore a saved game, and the
     * puzzle id.
     */
    static ActivityController<KenKenPlayActivity> controller(int size, boolean restore, long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KenKenPlayActivity.class)
                .putExtra("kenken_difficulty_easy", size).putExtra("kenken_game_restore", restore).putExtra("kenken_id", id);
        return Robolectric.buildActivity(KenKenPlayActivity.class, intent);
    }

    /** A new puzzle as the home screen starts it, once the generator has handed it over. */
    static KenKenPlayActivity play(int size) throws InterruptedException {
        // setup() runs create, start and resume. Every new puzzle built here uses id 7.
        KenKenPlayActivity game = controller(size, false, 7L).setup().get();
        // The loading layout goes away once the puzzle is in place, so the cells can be used after
        // this wait.
        TestSupport.idleUntil(() -> game.layoutLoading.getVisibility() == View.GONE);
        return game;
    }

    static void tap(KenKenPlayActivity game, PuzzleCell cell) {
        // Cells are square: the view's width divided by the grid size gives one cell's side. For
        // example, a 400 px wide grid of size 4 has 100 px cells.
        float size = game.gridView.getWidth() / (float) game.gridView.gridSize;
        // A single ACTION_DOWN at the cell's centre selects it. With 100 px cells, row 1 and
        // column 2 give x = 250 and y = 150.
        game.gridView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                (cell.column + 0.5f) * size, (cell.row + 0.5f) * size, 0));
    }

    static void enter(KenKenPlayActivity game, PuzzleCell cell, int digit) {
        tap(game, cell);
        // Digit buttons are driven with an ACTION_UP alone. The index is digit - 1 because the
        // first button holds 1.
        game.digitButtons[digit - 1].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * Always returns a digit from 1 to 4 that differs from the correct value: 1 gives 2, 2 gives
     * 3, 3 gives 4 and 4 gives 1. Any v of 5 or more maps to a value at most 4, so below v (6
     * gives 3). The result is a valid key on grids of size four or more.
     */
    static int wrong(PuzzleCell cell) {
        return cell.correctValue % 4 + 1;
    }

    /**
     * Enters each cell's correct value in list order, which fills the whole grid and so wins it.
     */
    static void solve(KenKenPlayActivity game) {
        for (PuzzleCell cell : game.gridView.cells) {
            enter(game, cell, cell.correctValue);
        }
    }

    @Test
    public void fourByFourPlayedThroughTheDigitButtonsEndsInTheWinDialogAndItsRecord() throws Exception {
        KenKenPlayActivity game = play(4);
        // Queries the activity's open database directly; try-with-resources closes the cursor.
        try (Cursor rows = game.dbManager.database.rawQuery("SELECT COUNT(*) FROM easy", null)) {
            assertTrue(rows.moveToFirst());
            assertEquals("one record for the new puzzle", 1, rows.getInt(0));
        }
        assertEquals("4×4", game.mDifficultyLable.getText().toString());
        assertEquals(16, game.gridView.cells.size());
        // Digit buttons beyond the grid size are hidden, so on a 4×4 grid the fifth button (index
        // 4) is gone.
        assertEquals(View.GONE, game.digitButtons[4].getVisibility());
        solve(game);
        // A solved grid becomes inactive, and the win dialog shows the running count of wins.
        assertFalse(game.gridView.active);
        assertTrue(game.winDialog.isShowing());
        assertEquals("Puzzles solved: 1", game.winDialog.wonTimesText.getText().toString());
        // Newest row first: its finish column is 1 after the win.
        try (Cursor row = game.dbManager.database.rawQuery("SELECT finish FROM easy ORDER BY created DESC", null)) {
            assertTrue(row.moveToFirst());
            assertEquals(1, row.getInt(0));
        }

        // next puzzle (no ads yet): a new grid whose clock runs from 0:00; solving it 65 s later
        // counts the second win with that time
        game.winDialog.findViewById(R.id.nextPuzzleButton).performClick();
        assertFalse(game.winDialog.isShowing());
        TestSupport.idleUntil(() -> game.gridView.active && game.layoutLoading.getVisibility() == View.GONE);
        assertFalse(game.gridView.isTimerPaused());
        assertEquals("0:00", game.mTimeLabel.getText().toString());
        // Moving the start time back by 65 s makes the clock 65 s old. One second of looper time
        // runs the pending timer update, which shows minutes and zero-padded seconds, 1:05.
        game.gridView.startTime -= 65000;
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("1:05", game.mTimeLabel.getText().toString());
        solve(game);
        assertEquals("Puzzles solved: 2", game.winDialog.wonTimesText.getText().toString());
        assertEquals("Time: 1:05", game.winDialog.gameTimeText.getText().toString());
        // The best streak reads 2 because both puzzles were won in a row.
        assertEquals("Best winning streak: 2", game.winDialog.consecutiveWonText.getText().toString());
        try (Cursor row = game.dbManager.database.rawQuery("SELECT use_time FROM easy ORDER BY created DESC", null)) {
            assertTrue(row.moveToFirst());
            // use_time is stored in milliseconds, so dividing by 1000 gives the 65 seconds.
            assertEquals(65, row.getLong(0) / 1000);
        }

        // the solved grid has no selected cell: digits change nothing and count no mistake
        game.winDialog.onBackPressed();
        PuzzleCell last = game.gridView.cells.get(game.gridView.cells.size() - 1);
        // wrong(last) is a digit that would count as a mistake if it landed. The unchanged value
        // and the zero streak show that it did not.
        game.digitButtons[wrong(last) - 1].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(last.correctValue, last.userValue);
        assertEquals(0, game.wrongStreak);
    }

    @Test
    public void thirdMistakeOpensTheFailDialogWhoseButtonStartsANewPuzzle() throws Exception {
        KenKenPlayActivity game = play(4);
        // Three wrong digits go into three different cells, and the label counts each one against
        // a limit of three.
        enter(game, game.gridView.cells.get(0), wrong(game.gridView.cells.get(0)));
        assertEquals("Mistakes: 1/3", game.mistakeLabel.getText().toString());
        enter(game, game.gridView.cells.get(1), wrong(game.gridView.cells.get(1)));
        // Two mistakes keep the dialog closed; the third opens it.
        assertFalse(game.failDialog.isShowing());
        enter(game, game.gridView.cells.get(2), wrong(game.gridView.cells.get(2)));
        assertTrue(game.failDialog.isShowing());
        // No ad was set up in this test, and the ad button stays hidden, leaving only the
        // new-puzzle button.
        assertEquals(View.GONE, game.failDialog.adButton.getVisibility());
        game.failDialog.findViewById(R.id.nextPuzzleButton).performClick();
        assertFalse(game.failDialog.isShowing());
        TestSupport.idleUntil(() -> game.layoutLoading.getVisibility() == View.GONE);
        assertEquals(0, game.gridView.getInValidNumberCount());
        // The new puzzle starts with no wrong digits and a reset streak.
        assertEquals(0, game.wrongStreak);
    }

    @Test
    public void hintRevealsTheCorrectValueOnceThenNoHintsAreLeft() throws Exception {
        KenKenPlayActivity game = play(5);
        PuzzleCell first = game.gridView.cells.get(3);
        // A wrong digit is entered first, so the hint has to overwrite it with the correct value.
        enter(game, first, wrong(first));
        game.remindButton.performClick();
        assertEquals(first.correctValue, first.userValue);
        assertTrue(first.isChangeCell);
        // The hinted cell is flagged isChangeCell, and the badge drops to 0 after this one hint.
        assertEquals("0", game.remindBadge.getText().toString());

        PuzzleCell second = game.gridView.cells.get(4);
        tap(game, second);
        game.remindButton.performClick();
        // With no hints left, the selected cell stays empty (0) and a toast gives the out-of-hints
        // text.
        assertEquals(0, second.userValue);
        assertEquals(game.getString(R.string.remind_times_out), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notesToggleAndHoldCandidatesWithoutCountingMistakes() throws Exception {
        KenKenPlayActivity game = play(4);
        game.noteButton.performClick();
        assertEquals("ON", game.noteBadge.getText().toString());
        PuzzleCell cell = game.gridView.cells.get(5);
        // In note mode each digit toggles a candidate: 3 is added, 1 is added, then 3 is removed
        // again. That leaves only 1, and the cell's value stays 0.
        enter(game, cell, 3);
        enter(game, cell, 1);
        enter(game, cell, 3);
        assertEquals(List.of(1), cell.possibles);
        assertEquals(0, cell.userValue);
        // These notes counted no mistake.
        assertEquals(0, game.wrongStreak);
        game.noteButton.performClick();
        assertEquals("OFF", game.noteBadge.getText().toString());
        // A real value clears the candidates, and the clear button then empties the selected cell.
        enter(game, cell, cell.correctValue);
        assertTrue(cell.possibles.isEmpty());
        game.findViewById(R.id.clear_button).performClick();
        assertEquals(0, cell.userValue);
    }

    @Test
    public void leavingSavesTheGameAndContinueRestoresTheSameGridAndTime() throws Exception {
        // The controller is kept so that pause and stop can be driven on this same activity later.
        ActivityController<KenKenPlayActivity> first = controller(6, false, 7L).setup();
        KenKenPlayActivity game = first.get();
        TestSupport.idleUntil(() -> game.layoutLoading.getVisibility() == View.GONE);
        // The state to save includes one mistake, a note of 2 on the next cell, and the cell at
        // index 7 selected and filled by the hint.
        enter(game, game.gridView.cells.get(0), wrong(game.gridView.cells.get(0)));
        game.noteButton.performClick();
        enter(game, game.gridView.cells.get(1), 2);
        tap(game, game.gridView.cells.get(7));
        game.remindButton.performClick();
        // The timer is stopped, its elapsed time set to 95 s, and restarted so the start time is
        // recomputed from that value.
        game.gridView.pauseTimer();
        game.gridView.elapsedMillis = 95000;
        game.gridView.startTimer(game.mTimeLabel, game.timerHandler);
        // Pausing and stopping the activity writes the save file and keeps the grid size in the
        // default preferences.
        first.pause().stop();
        assertTrue(new File(com.zalnotor.kenken.bean.GridView.SAVE_FILE).exists());
        assertEquals(6, PreferenceManager.getDefaultSharedPreferences(game).getInt("kenken_difficulty_easy", 0));

        // as the home screen's continue does
        long id = PreferenceManager.getDefaultSharedPreferences(game).getLong("last_played_kenken_id", 0);
        // In restore mode the grid is rebuilt from the save file, so all 36 cells must match field
        // by field.
        KenKenPlayActivity again = controller(6, true, id).setup().get();
        assertEquals(36, again.gridView.cells.size());
        for (int i = 0; i < 36; i++) {
            PuzzleCell a = game.gridView.cells.get(i), b = again.gridView.cells.get(i);
            assertEquals(a.correctValue, b.correctValue);
            assertEquals(a.userValue, b.userValue);
            assertEquals(a.possibles, b.possibles);
            assertEquals(a.isChangeCell, b.isChangeCell);
            assertEquals(a.cageId, b.cageId);
        }
        assertEquals(game.gridView.cages.size(), again.gridView.cages.size());
        // The selected cell comes back as cell number 7, the one chosen before leaving.
        assertEquals(7, again.gridView.reputCell.cellNumber);
        assertTrue(again.gridView.cells.get(0).invalid);
        // The mistake streak, the first cell's invalid flag and the spent hint all survive the
        // round trip.
        assertEquals(1, again.wrongStreak);
        assertEquals("0", again.remindBadge.getText().toString());
        // The clock resumes from the saved 95 s. The 5 s margin allows for the test's own running
        // time.
        long elapsed = System.currentTimeMillis() - again.gridView.startTime;
        assertTrue(elapsed >= 95000 && elapsed < 100000);
        // Restoring removes the save file.
        assertFalse(new File(com.zalnotor.kenken.bean.GridView.SAVE_FILE).exists());
    }

    @Test
    public void pauseCoversTheGridAndStopsTheClockUntilResume() throws Exception {
        KenKenPlayActivity game = play(3);
        game.timePauseButton.performClick();
        assertEquals(View.VISIBLE, game.pauseCover.getVisibility());
        assertTrue(game.gridView.isTimerPaused());
        // Idling lets the shared click debounce re-enable the buttons, so the resume click is not
        // dropped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        game.coverResumeButton.performClick();
        assertEquals(View.GONE, game.pauseCover.getVisibility());
        assertFalse(game.gridView.isTimerPaused());
    }

    @Test
    public void calculatorOpensWithTheExpressionShownAndBackLeaves() throws Exception {
        KenKenPlayActivity game = play(3);
        game.calButton.performClick();
        // Fragment transactions commit asynchronously, and idling the looper adds the calculator
        // fragment before the lookup.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment calc = game.getSupportFragmentManager().findFragmentByTag("calc_dialog");
        assertTrue(calc instanceof CalcDialog);
        assertTrue(((CalcDialog) calc).getSettings().isExpressionShown());
        assertTrue(((CalcDialog) calc).getSettings().isExpressionEditable());
        game.findViewById(R.id.title_back).performClick();
        // The title bar's back button finishes the play activity.
        assertTrue(game.isFinishing());
    }

    @Test
    public void settingsChangedInTheSettingsScreenReachTheRunningGame() throws Exception {
        KenKenPlayActivity game = play(3);
        // The settings click only records a started intent, so the settings screen is built
        // separately, while the game keeps running and must see the changes.
        game.settingButton.performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment)
                settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // All four switches start on, and one click turns each one off.
        for (String key : new String[]{"wakelock", "soundeffects", "dupedigits", "badmaths"}) {
            TwoStatePreference preference = fragment.findPreference(key);
            assertTrue(key, preference.isChecked());
            preference.performClick();
        }
        assertFalse(game.gridView.showDupedigits);
        assertFalse(game.gridView.showBadMaths);
        assertFalse(game.soundEnabled);
        assertFalse(game.wakeLockEnabled);
        // assertNotEquals(true, ...) checks that the grid view's sound-effects flag has been
        // switched off.
        assertNotEquals(true, game.gridView.isSoundEffectsEnabled());
    }
}
