package com.zalnotor.kenken.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks of the resume button on the pause cover to the activity's shared onViewClicked
 * handler.
 */
public final class KenKenPlayActivity_ViewBinding$CoverResumeClickListener
  extends DebouncingOnClickListener
{
  public final KenKenPlayActivity activity;

  public KenKenPlayActivity_ViewBinding$CoverResumeClickListener(KenKenPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    this.activity.onViewClicked(view);
  }
}
