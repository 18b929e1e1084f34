package com.zalnotor.kenken.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnotor.kenken.huawei.R;
import com.zalnotor.kenken.widget.ProgressWebView;

/**
 * Binds TermsActivity's three views and the back-button click. unbind may run only once.
 */
public class TermsActivity_ViewBinding implements Unbinder {
    public TermsActivity target;

    public View backBtnView;

    @UiThread
    public TermsActivity_ViewBinding(TermsActivity continuallyActivity, View main) {
        this.target = continuallyActivity;
        // Throws if the layout lacks backBtn, so the layout must define all three ids.
        View view = Utils.findRequiredView(main, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        continuallyActivity.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageButton.class);
        this.backBtnView = view;
        view.setOnClickListener(new BackButtonClickListener(continuallyActivity));
        continuallyActivity.titleName = Utils.findRequiredViewAsType(main, R.id.title_name, "field 'titleName'", TextView.class);
        continuallyActivity.mWebView = Utils.findRequiredViewAsType(main, R.id.mWebView, "field 'mWebView'", ProgressWebView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        TermsActivity continuallyActivity = this.target;
        if (continuallyActivity != null) {
            this.target = null;
            continuallyActivity.backBtn = null;
            continuallyActivity.titleName = null;
            continuallyActivity.mWebView = null;
            // The listener is detached so the view no longer refers back to the activity.
            this.backBtnView.setOnClickListener(null);
            this.backBtnView = null;
            return;
        }
        // A second unbind ends here because target was nulled on the first.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
