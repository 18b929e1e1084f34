package com.zalnotor.kenken.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards settings-button clicks to the activity; DebouncingOnClickListener drops clicks arriving
 * in quick succession.
 */
public final class KenKenPlayActivity_ViewBinding$SettingButtonClickListener
  extends DebouncingOnClickListener
{
  public final KenKenPlayActivity activity;

  public KenKenPlayActivity_ViewBinding$SettingButtonClickListener(KenKenPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    this.activity.onViewClicked(view);
  }
}
