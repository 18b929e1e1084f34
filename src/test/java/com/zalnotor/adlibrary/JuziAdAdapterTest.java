/*
 * Checks under Robolectric that a bound ad row shows its title and description in the default
 * locale's language, with English as the fallback. Each case sets the locale, builds a fresh
 * adapter, parses one ad from JSON, creates and binds a holder, then reads back both text views.
 * The @After method restores the locale so later tests are not affected.
 */
package com.zalnotor.adlibrary;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zalnotor.adlibrary.adapter.JuziAdAdapter;
import com.zalnotor.adlibrary.model.bean.JuziAdBean;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JuziAdAdapterTest {
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    private static String[] bind(Locale locale, String json) {
        // The locale is set before the adapter is built and bound, so whichever step reads it sees
        // the test's value.
        Locale.setDefault(locale);
        JuziAdAdapter adapter = new JuziAdAdapter(RuntimeEnvironment.getApplication());
        adapter.items.add(new Gson().fromJson(json, JuziAdBean.class));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(adapter.context), 0);
        adapter.onBindViewHolder(holder, 0);
        JuziAdAdapter.JuziAdViewHolder row = (JuziAdAdapter.JuziAdViewHolder) holder;
        return new String[]{row.titleView.getText().toString(), row.descView.getText().toString()};
    }

    /**
     * FULL has plain title and desc fields plus en and tw entries. Simplified Chinese expects the
     * plain fields, traditional Chinese the tw entries, and any other locale the en entries.
     */
    private static final String FULL = "{\"title\":\"橘子\",\"desc\":\"好吃\",\"imageUrl\":\"https://example.org/i.png\","
            + "\"world_title\":{\"en\":\"Orange\",\"tw\":\"橘子tw\"},\"world_desc\":{\"en\":\"Tasty\",\"tw\":\"好吃tw\"}}";
    /**
     * ENGLISH_ONLY has no plain fields and no tw entries, so both Chinese locales must fall back
     * to en.
     */
    private static final String ENGLISH_ONLY = "{\"imageUrl\":\"https://example.org/i.png\","
            + "\"world_title\":{\"en\":\"Orange\"},\"world_desc\":{\"en\":\"Tasty\"}}";

    @Test
    public void rowShowsTheTitleAndDescriptionOfTheDeviceLanguage() {
        assertEquals("橘子 好吃", String.join(" ", bind(Locale.SIMPLIFIED_CHINESE, FULL)));
        assertEquals("橘子tw 好吃tw", String.join(" ", bind(Locale.TRADITIONAL_CHINESE, FULL)));
        assertEquals("Orange Tasty", String.join(" ", bind(Locale.US, FULL)));
        // France is neither Chinese variant, so it gets the English text.
        assertEquals("Orange Tasty", String.join(" ", bind(Locale.FRANCE, FULL)));
    }

    @Test
    public void missingChineseTextFallsBackToEnglish() {
        assertEquals("Orange Tasty", String.join(" ", bind(Locale.SIMPLIFIED_CHINESE, ENGLISH_ONLY)));
        assertEquals("Orange Tasty", String.join(" ", bind(Locale.TRADITIONAL_CHINESE, ENGLISH_ONLY)));
    }
}
