package com.zalnotor.kenken.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks of the calculator button to the activity's shared onViewClicked handler, which
 * tells buttons apart by view.
 */
public final class KenKenPlayActivity_ViewBinding$CalButtonClickListener
  extends DebouncingOnClickListener
{
  public final KenKenPlayActivity activity;

  public KenKenPlayActivity_ViewBinding$CalButtonClickListener(KenKenPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    this.activity.onViewClicked(view);
  }
}
