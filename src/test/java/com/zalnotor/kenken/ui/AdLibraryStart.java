/*
 * Drives the library under Robolectric and prints results without asserting anything. First it
 * builds the web page activity from an explicit intent and prints its title and loaded URL. Then
 * it hosts a RecyclerView that uses the ad adapter over two ads parsed from a JSON array and
 * prints each row's title and description.
 */
package com.zalnotor.kenken.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnotor.adlibrary.adapter.JuziAdAdapter;
import com.zalnotor.adlibrary.model.bean.JuziAdBean;
import com.zalnotor.adlibrary.view.CustomWebViewActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's ad library example (not part of the test suite): a caller's part only. It opens the
 * library's web page with the extras that it reads and fills its ad list from a JSON list of ads.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLibraryStart {
    private static final String ADS = "[{\"title\":\"橘子数独\",\"desc\":\"每日一题\",\"imageUrl\":\"https://example.org/sudoku.png\","
            + "\"world_title\":{\"en\":\"Orange Sudoku\"},\"world_desc\":{\"en\":\"A puzzle a day\"}},"
            + "{\"title\":\"橘子数织\",\"desc\":\"黑白点图\",\"imageUrl\":\"https://example.org/nonogram.png\","
            + "\"world_title\":{\"en\":\"Orange Nonogram\"},\"world_desc\":{\"en\":\"Pictures from numbers\"}}]";

    @Test
    public void start() {
        // setClassName with a package and a class targets the activity explicitly; the theme extra
        // is an ARGB colour int.
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.zalnotor.kenken.huawei", CustomWebViewActivity.class.getName())
                .putExtra("url", "https://example.org/kenken").putExtra("title", "KenKen")
                .putExtra("desc", "Puzzles for every day").putExtra("theme", 0xff336699);
        // setup() runs the create, start and resume steps, so the page has read its extras and
        // loaded before its views are read.
        CustomWebViewActivity page = Robolectric.buildActivity(CustomWebViewActivity.class, intent).setup().get();
        System.out.println("== web page: " + page.titleView.getText() + " " + shadowOf(page.webView).getLastLoadedUrl());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        JuziAdAdapter adapter = new JuziAdAdapter(host);
        // The TypeToken keeps the generic element type, so Gson builds JuziAdBean objects rather
        // than plain maps.
        List<JuziAdBean> ads = new Gson().fromJson(ADS, new TypeToken<List<JuziAdBean>>() { }.getType());
        adapter.items.addAll(ads);
        list.setAdapter(adapter);
        host.setContentView(list);
        // Idling the main looper lets layout run; before that, no view holders are bound, and the
        // lookup below would return null.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== ad list");
        for (int i = 0; i < adapter.getItemCount(); i++) {
            JuziAdAdapter.JuziAdViewHolder row = (JuziAdAdapter.JuziAdViewHolder) list.findViewHolderForAdapterPosition(i);
            System.out.println(row.titleView.getText() + " | " + row.descView.getText());
        }
    }
}
