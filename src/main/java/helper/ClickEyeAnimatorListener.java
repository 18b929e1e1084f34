/*
 * Finishes the shrink of a splash view into a small window. When the animation ends, the view
 * moves out of its current parent into the small-window container and is reset so that it fills
 * that container. The container is then added to the host at the manager's small-window size and
 * offset to the target position, and only after that is the callback notified.
 */
package helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 缩小动画结束后，把开屏视图放进小窗容器，停在目标位置。
 */
public final class ClickEyeAnimatorListener extends AnimatorListenerAdapter {
    public final ClickEyeManager manager;
    public final ClickEyeManager.ClickEyeCallback callback;
    public final View eyeView;
    public final ViewGroup container;
    public final float targetX;
    // 视图缩小前在屏幕上的位置
    public final int[] location;
    public final float targetY;
    public final FrameLayout clickEyeContainer;

    public ClickEyeAnimatorListener(ClickEyeManager manager, ClickEyeManager.ClickEyeCallback callback,
            View eyeView, ViewGroup container, float targetX, int[] location, float targetY,
            FrameLayout clickEyeContainer) {
        this.manager = manager;
        this.callback = callback;
        this.eyeView = eyeView;
        this.container = container;
        this.targetX = targetX;
        this.location = location;
        this.targetY = targetY;
        this.clickEyeContainer = clickEyeContainer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A view can have only one parent, so it must be detached before it is added to the
        // small-window container.
        DpUtil.removeFromParent(eyeView);
        // The animation left the view scaled and moved; without this reset it would sit shrunk and
        // shifted inside its new container.
        eyeView.setScaleX(1f);
        eyeView.setScaleY(1f);
        eyeView.setX(0f);
        eyeView.setY(0f);
        clickEyeContainer.addView(eyeView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(clickEyeContainer, new FrameLayout.LayoutParams(manager.eyeViewWidth, manager.eyeViewHeight));
        // Translation counts from the container's layout origin inside the host, which places the
        // window at the target point.
        clickEyeContainer.setTranslationX(targetX);
        clickEyeContainer.setTranslationY(targetY);
        callback.onAnimationEnd();
    }
}
