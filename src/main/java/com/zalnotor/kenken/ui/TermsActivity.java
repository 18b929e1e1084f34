/*
 * Shows the terms page. After ButterKnife binds the views it sets the title, enables the wide
 * viewport and loads a fixed web page, and the back button finishes the activity.
 */
package com.zalnotor.kenken.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnotor.kenken.huawei.R;
import com.zalnotor.kenken.widget.ProgressWebView;

public class TermsActivity extends BaseActivity {

    @BindView(R.id.backBtn)
    ImageButton backBtn;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.mWebView)
    ProgressWebView mWebView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // Binding must follow setContentView, because the bound views come from that layout.
        ButterKnife.bind(this);
        titleName.setText(getResources().getString(R.string.terms));
        WebSettings setting = mWebView.getSettings();
        // With a wide viewport the page's own viewport tag sets its layout width.
        setting.setUseWideViewPort(true);
        mWebView.loadUrl("https://data.example/common/eula.html");
    }

    @OnClick(R.id.backBtn)
    public void onViewClicked() {
        TermsActivity.this.finish();
    }
}
