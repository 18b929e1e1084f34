package com.zalnotor.kenken.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks of the pause button beside the timer to the activity's shared onViewClicked
 * handler.
 */
public final class KenKenPlayActivity_ViewBinding$TimePauseClickListener
  extends DebouncingOnClickListener
{
  public final KenKenPlayActivity activity;

  public KenKenPlayActivity_ViewBinding$TimePauseClickListener(KenKenPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    this.activity.onViewClicked(view);
  }
}
