/*
 * Forwards back-button clicks to TermsActivity.onViewClicked. The debouncing base class drops
 * rapid repeat clicks before doClick runs.
 */
package com.zalnotor.kenken.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BackButtonClickListener extends DebouncingOnClickListener {
    public final TermsActivity activity;

    public BackButtonClickListener(TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onViewClicked();
    }
}
