// Stand-in for the onboarding library's activity: pager, dot indicator, skip, close and next buttons, built in code.
package com.chyrta.onboarder;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

public class OnboarderActivity extends AppCompatActivity {
    // Background colour of each page (colour values, not resource ids)
    public Integer[] a;
    public CircleIndicatorView b;
    public ViewPager c;
    public OnboarderAdapter d;
    // Skip button, hidden until a subclass shows it
    public View j;
    private LinearLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        c = new ViewPager(this);
        // A fixed id (outside the resource range), so the pager and its pages get their saved state back
        // when the activity is recreated; a generated id would differ then.
        c.setId(0x00fffff0);
        c.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        root.addView(c, new LinearLayout.LayoutParams(-1, 0, 1f));
        LinearLayout bar = new LinearLayout(this);
        j = button("Skip", v -> e());
        j.setVisibility(View.GONE);
        bar.addView(j);
        bar.addView(button("Close", v -> d()));
        b = new CircleIndicatorView(this);
        bar.addView(b, new LinearLayout.LayoutParams(0, -1, 1f));
        bar.addView(button("Next", v -> {
            int next = c.getCurrentItem() + 1;
            if (c.getAdapter() != null && next < c.getAdapter().getCount()) {
                c.setCurrentItem(next);
            } else {
                f();
            }
        }));
        root.addView(bar);
        setContentView(root);
    }

    // The subclass fills a[] in its onCreate, so the first page's colour is applied here.
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        showPage(c.getCurrentItem());
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private void showPage(int position) {
        b.setCurrentPage(position);
        if (a != null && position < a.length) {
            root.setBackgroundColor(a[position]);
        }
    }

    // Close button
    public void d() {
        finish();
    }

    // Skip button
    public void e() {
    }

    // Next button on the last page
    public void f() {
    }
}
