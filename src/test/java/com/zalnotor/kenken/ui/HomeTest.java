/*
 * Tests the home screen. The privacy dialog appears on first start, and the size chooser sends the
 * player to the tutorial or, once its flag is off, straight into the game. The continue button
 * appears only when a save file exists, and the how-to-play and settings buttons open their
 * screens. Navigation is checked from the intents the activity records as started, by reading
 * their class names and extras; the target screens themselves are not built.
 */
package com.zalnotor.kenken.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.zalnotor.kenken.bean.GridView;
import com.zalnotor.kenken.huawei.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * These are the same default preferences the activities read, so values written here steer
     * what they show.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Opens the chooser, checks that it lists seven sizes starting at 3×3, and clicks the row at
     * position. Position p stands for size p + 3, so 1 gives 4 and 6 gives 9. The returned intent
     * is the screen that click started.
     */
    private Intent chooseSize(MainActivity main, int position) {
        main.findViewById(R.id.newGameButton).performClick();
        assertTrue(main.chooseDialog.isShowing());
        assertEquals("3×3", main.chooseDialog.listView.getAdapter().getItem(0));
        assertEquals(7, main.chooseDialog.listView.getAdapter().getCount());
        main.chooseDialog.listView.performItemClick(null, position, position);
        assertFalse(main.chooseDialog.isShowing());
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void agreeToPolicyThenChooseASizeThroughTheTutorialThenStraightIntoTheGame() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On a first start the policy dialog shows, and agreeing stores the show-once flag as
        // false.
        assertTrue(main.policyDialog.isShowing());
        main.policyDialog.findViewById(R.id.agreePolicyButton).performClick();
        assertFalse(main.policyDialog.isShowing());
        assertFalse(prefs.getBoolean("show_policy_dialog_for_once", true));

        // While the how-to-play flag is unset, a chosen size goes to the tutorial, which receives
        // that size.
        Intent tutorial = chooseSize(main, 1);
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        assertEquals(4, tutorial.getIntExtra("kenken_difficulty_easy", 0));

        // Turning the tutorial flag off sends the choice straight into a new game, with restore
        // false and a positive id.
        prefs.edit().putBoolean("show_how_to_play_for_once", false).apply();
        Intent game = chooseSize(main, 6);
        assertEquals(KenKenPlayActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(9, game.getIntExtra("kenken_difficulty_easy", 0));
        assertFalse(game.getBooleanExtra("kenken_game_restore", true));
        assertTrue(game.getLongExtra("kenken_id", 0) > 0);

        // once agreed, the dialog does not come back
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After the agreement, the field for the policy dialog is never assigned.
        assertEquals(null, main.policyDialog);
    }

    @Test
    public void readPolicyOpensTerms() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.policyDialog.findViewById(R.id.readPolicyButton).performClick();
        assertEquals(TermsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void continueIsOfferedOnlyWithASaveFileAndRestoresTheKeptSize() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without the save file the continue button is hidden.
        assertEquals(View.GONE, main.continueButton.getVisibility());
        // An empty file at the save path is enough for the button to show; its content is not read
        // here.
        assertTrue(new File(GridView.SAVE_FILE).createNewFile());
        prefs.edit().putInt("kenken_difficulty_easy", 6).putLong("last_played_kenken_id", 42L).apply();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.continueButton.getVisibility());
        // Continue sends restore true, together with the size and id taken from the preferences (6
        // and 42 here).
        main.continueButton.performClick();
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(KenKenPlayActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(game.getBooleanExtra("kenken_game_restore", false));
        assertEquals(6, game.getIntExtra("kenken_difficulty_easy", 0));
        assertEquals(42L, game.getLongExtra("kenken_id", 0));
    }

    @Test
    public void howToPlayAndSettingsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.howToPlayButton).performClick();
        Intent tutorial = shadowOf(main).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        // How-to-play sends size 0. Since the read falls back to 3 when the extra is absent,
        // getting 0 shows the extra is present.
        assertEquals(0, tutorial.getIntExtra("kenken_difficulty_easy", 3));
        main.findViewById(R.id.settingsButton).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
