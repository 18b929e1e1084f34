/*
 * Tests the secondary screens: the tutorial pager and where it leads, and the terms page. It also
 * covers the shared web page activity (URL check, title colour, sharing, back handling) and the
 * underlined title of the size chooser. Each screen is built directly from the intent it expects.
 * Results are read from its views, the WebView shadow and the recorded started intents.
 */
package com.zalnotor.kenken.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.preference.PreferenceManager;

import com.zalnotor.adlibrary.view.CustomWebViewActivity;
import com.zalnotor.kenken.huawei.R;
import com.zalnotor.kenken.widget.UnderlineTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /** ButterKnife's click debounce is shared by every button: let its re-enable run before the next test. */
    @After
    public void runPendingMainLooperWork() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Builds the tutorial with a size. Size 0 is what the home screen's how-to-play button sends.
     */
    private static TutorialActivity tutorial(int size) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TutorialActivity.class).putExtra("kenken_difficulty_easy", size);
        return Robolectric.buildActivity(TutorialActivity.class, intent).setup().get();
    }

    /**
     * Depth-first search for the first Button whose text equals text; contentEquals compares
     * against any CharSequence, including styled text. Returns null when nothing matches.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tutorialFinishedWithASizeStartsThatGameOnceAndWithZeroJustCloses() {
        TutorialActivity first = tutorial(5);
        // The pager has three pages. Two Next clicks reach the last one (index 2), and the third
        // finishes the tutorial and starts a game of the given size.
        assertEquals(3, first.viewPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, first.skipButton.getVisibility());
        Button next = button(first.getWindow().getDecorView(), "Next");
        next.performClick();
        next.performClick();
        assertEquals(2, first.viewPager.getCurrentItem());
        next.performClick();
        Intent game = shadowOf(first).getNextStartedActivity();
        assertEquals(KenKenPlayActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(5, game.getIntExtra("kenken_difficulty_easy", 0));
        assertTrue(first.isFinishing());

        // A second tutorial with the same size, left through skip, starts nothing, so the game is
        // started only from the first one.
        TutorialActivity again = tutorial(5);
        again.skipButton.performClick();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(again.isFinishing());

        // Even with the how-to-play flag set again, a tutorial opened with size 0 only closes.
        PreferenceManager.getDefaultSharedPreferences(again).edit().putBoolean("show_how_to_play_for_once", true).apply();
        TutorialActivity howTo = tutorial(0);
        howTo.skipButton.performClick();
        assertNull(shadowOf(howTo).getNextStartedActivity());
        assertTrue(howTo.isFinishing());
    }

    @Test
    public void termsPageLoadsAndBackCloses() {
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        // The title shows the terms string, and the WebView's last load is the terms page.
        assertEquals(terms.getString(R.string.terms), terms.titleName.getText().toString());
        assertEquals("https://data.example/common/eula.html", shadowOf(terms.mWebView).getLastLoadedUrl());
        terms.backBtn.performClick();
        assertTrue(terms.isFinishing());
    }

    /**
     * Opens the web page activity with a URL, title, description and a theme colour given as the
     * opaque ARGB int 0xff336699.
     */
    private static CustomWebViewActivity webPage(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomWebViewActivity.class)
                .putExtra("url", url).putExtra("title", "Orange").putExtra("desc", "Fresh").putExtra("theme", 0xff336699);
        return Robolectric.buildActivity(CustomWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void webPageLoadsHttpsOnlyWithItsThemeAndShares() {
        CustomWebViewActivity page = webPage("https://example.org/a");
        assertEquals("https://example.org/a", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("Orange", page.titleView.getText().toString());
        // The theme extra becomes the background colour of the title bar.
        assertEquals(0xff336699, ((ColorDrawable) page.findViewById(R.id.titleLayout).getBackground()).getColor());
        // Share wraps an ACTION_SEND intent in a chooser. The text joins the title, the
        // description and a fixed label with commas, followed directly by the URL.
        page.findViewById(R.id.shareBtn).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Orange,Fresh,查看更多：https://example.org/a", share.getStringExtra(Intent.EXTRA_TEXT));

        // A file URL is refused, so the web view loads nothing.
        assertNull(shadowOf(webPage("file:///etc/passwd").webView).getLastLoadedUrl());
    }

    @Test
    public void webPageBackWalksHistoryBeforeClosing() {
        CustomWebViewActivity page = webPage("https://example.org/a");
        ShadowWebView web = shadowOf(page.webView);
        // With two history entries, the first back press goes back within the history and keeps
        // the activity open. The second press then closes it.
        web.pushEntryToHistory("https://example.org/a");
        web.pushEntryToHistory("https://example.org/b");
        page.findViewById(R.id.backBtn).performClick();
        assertEquals(false, page.isFinishing());
        assertEquals(1, web.getGoBackInvocations());
        page.findViewById(R.id.backBtn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void underlineTextViewReadsItsColourAndHeight() {
        // The chooser's title is an UnderlineTextView, and the test checks it reads a positive
        // underline height and the accent colour.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.newGameButton).performClick();
        UnderlineTextView title = (UnderlineTextView) main.chooseDialog.titleText;
        assertEquals(main.getString(R.string.choose_size), title.getText().toString());
        assertTrue(title.mUnderlineHeight > 0);
        assertEquals(main.getResources().getColor(R.color.colorAccent), title.underlineColor);
    }
}
