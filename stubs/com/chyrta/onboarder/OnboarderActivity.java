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
    public Integer[] colors;
    public CircleIndicatorView circleIndicatorView;
    public ViewPager viewPager;
    public OnboarderAdapter onboarderAdapter;
    // Skip button, hidden until a subclass shows it
    public View skipButton;
    private LinearLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        viewPager = new ViewPager(this);
        // A fixed id (outside the resource range), so the pager and its pages get their saved state back
        // when the activity is recreated; a generated id would differ then.
        viewPager.setId(0x00fffff0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        root.addView(viewPager, new LinearLayout.LayoutParams(-1, 0, 1f));
        LinearLayout bar = new LinearLayout(this);
        skipButton = button("Skip", v -> onSkipButtonPressed());
        skipButton.setVisibility(View.GONE);
        bar.addView(skipButton);
        bar.addView(button("Close", v -> onCloseButtonPressed()));
        circleIndicatorView = new CircleIndicatorView(this);
        bar.addView(circleIndicatorView, new LinearLayout.LayoutParams(0, -1, 1f));
        bar.addView(button("Next", v -> {
            int next = viewPager.getCurrentItem() + 1;
            if (viewPager.getAdapter() != null && next < viewPager.getAdapter().getCount()) {
                viewPager.setCurrentItem(next);
            } else {
                onFinishButtonPressed();
            }
        }));
        root.addView(bar);
        setContentView(root);
    }

    // The subclass fills colors in its onCreate, so the first page's colour is applied here.
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        showPage(viewPager.getCurrentItem());
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private void showPage(int position) {
        circleIndicatorView.setCurrentPage(position);
        if (colors != null && position < colors.length) {
            root.setBackgroundColor(colors[position]);
        }
    }

    // Close button
    public void onCloseButtonPressed() {
        finish();
    }

    // Skip button
    public void onSkipButtonPressed() {
    }

    // Next button on the last page
    public void onFinishButtonPressed() {
    }
}
