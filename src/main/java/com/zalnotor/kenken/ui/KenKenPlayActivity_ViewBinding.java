/*
 * Connects a KenKenPlayActivity to the views of its inflated layout. The constructor looks up each
 * view by id, stores the typed view in the activity's fields, and gives five of them a debounced
 * click listener that forwards to the activity's onViewClicked. The binding keeps its own
 * references to those five clickable views so that unbind can later detach their listeners and
 * null both sides. It must be built on the UI thread with a source view that contains every
 * required id, and unbind may run only once.
 */
package com.zalnotor.kenken.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnotor.kenken.huawei.R;

/**
 * 游戏界面
 */
public class KenKenPlayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and read there as the marker that the binding is already released.
   */
  public KenKenPlayActivity target;

  /**
   * Kept as plain View references, separate from the activity's typed fields, so that unbind can
   * remove their listeners.
   */
  public View settingButton;

  public View coverResumeButton;

  public View timePauseButton;

  public View calButton;

  public View titleBackButton;

  /**
   * findRequiredView and findRequiredViewAsType throw when the id is missing from source, and
   * castView throws when the view has another type; the quoted text names the field in that error.
   */
  @UiThread
  public KenKenPlayActivity_ViewBinding(KenKenPlayActivity target, View source) {
    this.target = target;

    View view;
    // 菜单
    view = Utils.findRequiredView(source, R.id.settingButton, "field 'settingButton' and method 'onViewClicked'");
    target.settingButton = Utils.castView(view, R.id.settingButton, "field 'settingButton'", ImageButton.class);
    settingButton = view;
    view.setOnClickListener(new SettingButtonClickListener(target));
    // 难度标签
    target.mDifficultyLable = Utils.findRequiredViewAsType(source, R.id.difficulty_show, "field 'mDifficultyLable'", TextView.class);
    // 计时显示TextView
    target.mTimeLabel = Utils.findRequiredViewAsType(source, R.id.time_label, "field 'mTimeLabel'", TextView.class);
    // 暂停时的FrameLayout
    target.pauseCover = Utils.findRequiredViewAsType(source, R.id.pauseCover, "field 'pauseCover'", FrameLayout.class);
    // 暂停中的继续按钮
    view = Utils.findRequiredView(source, R.id.coverResumeButton, "field 'coverResumeButton' and method 'onViewClicked'");
    target.coverResumeButton = Utils.castView(view, R.id.coverResumeButton, "field 'coverResumeButton'", ImageButton.class);
    coverResumeButton = view;
    view.setOnClickListener(new CoverResumeClickListener(target));
    // 暂停的时间
    view = Utils.findRequiredView(source, R.id.time_pause, "field 'timePauseButton' and method 'onViewClicked'");
    target.timePauseButton = Utils.castView(view, R.id.time_pause, "field 'timePauseButton'", ImageButton.class);
    timePauseButton = view;
    view.setOnClickListener(new TimePauseClickListener(target));
    // 计算器的Button
    view = Utils.findRequiredView(source, R.id.calButton, "field 'calButton' and method 'onViewClicked'");
    target.calButton = Utils.castView(view, R.id.calButton, "field 'calButton'", ImageButton.class);
    calButton = view;
    view.setOnClickListener(new CalButtonClickListener(target));
    // 加载中的FrameLayout
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    // 标题返回
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    // The back view gets a click handler but no field on the activity, so only this binding holds
    // it.
    titleBackButton = view;
    view.setOnClickListener(new TitleBackClickListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    KenKenPlayActivity target = this.target;
    // A second call throws rather than passing without notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingButton = null;
    target.mDifficultyLable = null;
    target.mTimeLabel = null;
    target.pauseCover = null;
    target.coverResumeButton = null;
    target.timePauseButton = null;
    target.calButton = null;
    target.layoutLoading = null;

    // Listeners are removed because each one holds the activity; left in place, they would keep it
    // reachable from the views.
    settingButton.setOnClickListener(null);
    settingButton = null;
    coverResumeButton.setOnClickListener(null);
    coverResumeButton = null;
    timePauseButton.setOnClickListener(null);
    timePauseButton = null;
    calButton.setOnClickListener(null);
    calButton = null;
    titleBackButton.setOnClickListener(null);
    titleBackButton = null;
  }

  /**
   * Each of the five listener classes holds the activity and sends every click that passes
   * DebouncingOnClickListener's filter for rapid repeats to onViewClicked. It passes the clicked
   * view along, so that one activity method can tell the buttons apart.
   */
  public static final class SettingButtonClickListener
    extends DebouncingOnClickListener
  {
    public final KenKenPlayActivity activity;

    public SettingButtonClickListener(KenKenPlayActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      this.activity.onViewClicked(view);
    }
  }

  public static final class CoverResumeClickListener
    extends DebouncingOnClickListener
  {
    public final KenKenPlayActivity activity;

    public CoverResumeClickListener(KenKenPlayActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      this.activity.onViewClicked(view);
    }
  }

  public static final class TimePauseClickListener
    extends DebouncingOnClickListener
  {
    public final KenKenPlayActivity activity;

    public TimePauseClickListener(KenKenPlayActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      this.activity.onViewClicked(view);
    }
  }

  public static final class CalButtonClickListener
    extends DebouncingOnClickListener
  {
    public final KenKenPlayActivity activity;

    public CalButtonClickListener(KenKenPlayActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      this.activity.onViewClicked(view);
    }
  }

  public static final class TitleBackClickListener
    extends DebouncingOnClickListener
  {
    public final KenKenPlayActivity activity;

    public TitleBackClickListener(KenKenPlayActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      this.activity.onViewClicked(view);
    }
  }
}
