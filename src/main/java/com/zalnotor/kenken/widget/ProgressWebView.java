/*
 * A WebView with a thin progress bar pinned to its top edge, which its own chrome client fills as
 * pages load and hides at 100. On each scroll change, the bar moves to the new scroll offset so it
 * stays in view. Zoom with built-in controls is enabled.
 */
package com.zalnotor.kenken.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.zalnotor.kenken.huawei.R;

import util.DimenUtil;

public class ProgressWebView extends WebView {



    public ProgressWebView(Context context, AttributeSet attrs) {
        // On API 21 and 22 the view is built on a context created from an empty Configuration
        // instead of the given one; the bar and its drawable still use the original context.
        super(
                Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                        || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1
                        ? context.createConfigurationContext(new Configuration())
                        : context,
                attrs);

        // Each view has its own bar, which its own ProgressChromeClient updates.
        progressBar = new ProgressBar(context, null, 0, R.style.ProgressBar_Mini);
        // Absolute layout params with x and y of 0 and a height of 3 dp across the full width;
        // onScrollChanged relies on these being AbsoluteLayout params.
        AbsoluteLayout.LayoutParams lp =
                new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
                        DimenUtil.dpToPx(context, 3.0F), 0, 0);
        progressBar.setLayoutParams(lp);
        progressBar.setProgressDrawable(
                context.getResources().getDrawable(R.drawable.progress_bar_states));

        addView(progressBar);

        setWebChromeClient(new ProgressChromeClient());
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
    }

    @Override
    public final void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        // Setting x and y to the scroll offset keeps the bar at the visible top, since child views
        // scroll with the content.
        final LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public ProgressBar progressBar;

    public final class ProgressChromeClient extends WebChromeClient {
        @Override
        public final void onProgressChanged(final WebView view, final int newProgress) {
            // At 100 the bar is hidden; any lower value shows it again, so each new page load
            // brings it back.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE) progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
