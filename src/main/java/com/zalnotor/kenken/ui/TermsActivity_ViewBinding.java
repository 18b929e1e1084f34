/*
 * Wires TermsActivity's views by id. Each view is required and cast to its expected type, and
 * backBtn clicks go through BackButtonClickListener to onViewClicked.
 */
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

public class TermsActivity_ViewBinding implements Unbinder {
    public TermsActivity target;

    public View backBtnView;

    @UiThread
    public TermsActivity_ViewBinding(TermsActivity target, View main) {
        this.target = target;
        View view = Utils.findRequiredView(main, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageButton.class);
        this.backBtnView = view;
        view.setOnClickListener(new BackButtonClickListener(target));
        target.titleName = Utils.findRequiredViewAsType(main, R.id.title_name, "field 'titleName'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(main, R.id.mWebView, "field 'mWebView'", ProgressWebView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        TermsActivity target = this.target;
        // The first unbind clears the activity's view fields and the click listener and nulls
        // target. A second call finds target null and throws IllegalStateException.
        if (target != null) {
            this.target = null;
            target.backBtn = null;
            target.titleName = null;
            target.mWebView = null;
            this.backBtnView.setOnClickListener(null);
            this.backBtnView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
