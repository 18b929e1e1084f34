/*
 * Shows one web page inside a themed screen. The launching Intent supplies the url, title,
 * description and an optional theme color, which tints both the title bar and the web view's
 * progress bar. Only http and https addresses are loaded, both at creation and when a later VIEW
 * intent arrives. The back key and back button step through the web view's history before closing,
 * the share button sends the title, description and url as plain text, and the lifecycle callbacks
 * pass pause, resume and destroy on to the web view.
 */
package com.zalnotor.adlibrary.view;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zalnotor.kenken.huawei.R;

import java.lang.ref.WeakReference;

// 自定义WebView Activity类，用于显示网页内容
// 实现AdvancedWebView.WebViewListener接口处理WebView事件
public class CustomWebViewActivity extends AppCompatActivity implements AdvancedWebView.WebViewListener, View.OnClickListener {
    public AdvancedWebView webView; // WebView组件，用于显示网页
    public MarqueeTextView titleView; // 标题文本视图，显示网页标题
    public String title; // 网页标题
    public String desc; // 网页描述
    public String url; // 网页URL

    @Override
    // Activity创建时的回调方法
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_webview); // 设置布局文件

        // 初始化视图组件
        int theme = getIntent().getIntExtra("theme", Color.BLACK); // 获取主题颜色，默认黑色
        ImageButton backBtn = findViewById(R.id.backBtn); // 返回按钮
        backBtn.setOnClickListener(this);
        ImageButton closeBtn = findViewById(R.id.closeBtn); // 关闭按钮
        closeBtn.setOnClickListener(this);
        ImageButton shareBtn = findViewById(R.id.shareBtn); // 分享按钮
        shareBtn.setOnClickListener(this);

        titleView = findViewById(R.id.titleTv); // 标题文本视图
        RelativeLayout titleLayout = findViewById(R.id.titleLayout); // 标题布局
        // theme falls back to Color.BLACK when the Intent has no theme extra, and the same value
        // colors the progress bar below.
        titleLayout.setBackgroundColor(theme); // 设置标题背景颜色

        // 获取传递的参数
        String url = getIntent().getStringExtra("url"); // 获取网页URL
        String title = getIntent().getStringExtra("title"); // 获取网页标题
        String desc = getIntent().getStringExtra("desc"); // 获取网页描述

        // Null or empty extras become empty strings, so the title and description parts of the
        // share text are never the string null.
        this.title = TextUtils.isEmpty(title) ? "" : title; // 设置网页标题
        this.desc = TextUtils.isEmpty(desc) ? "" : desc; // 设置网页描述

        // The raw url is kept even when it is not http or https, and the share text reuses it as
        // is.
        this.url = url; // 设置网页URL

        titleView.setText(title); // 设置标题文本

        // 初始化WebView
        webView = findViewById(R.id.webview); // WebView组件
        webView.setProgressColor(theme); // 设置进度条颜色

        // 移除不必要的JavaScript接口，提高安全性
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // 禁止 file URL 中的脚本访问其他文件，提高安全性
        webView.getSettings().setAllowFileAccessFromFileURLs(false);

        // 设置WebView监听器及文件选择请求码
        webView.activity = new WeakReference<>(this);
        // The activity is passed through a WeakReference, so the web view does not hold it
        // strongly; the listener and request code are set before any page starts loading.
        webView.listener = this;
        webView.requestCodeFilePicker = 51426;

        if (isWebUrl(url)) {
            webView.loadUrl(url); // 加载网页URL
        }
    }

    // 判断是否为 http/https 网页地址
    private static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    // 返回按钮点击时的回调
    public void onBackPressed() {
        // A null web view is allowed here so the key can still close the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack(); // 返回上一页
        } else {
            finish(); // 关闭Activity
        }
    }

    @Override
    // 视图点击事件回调
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn: // 返回按钮点击
                // Same rule as the back key: step back one history entry when possible; otherwise
                // the early return is skipped and the activity finishes.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack(); // 返回上一页
                    return;
                }
                finish(); // 无法返回时关闭Activity
                break;
            case R.id.closeBtn: // 关闭按钮点击
                finish(); // 关闭Activity
                break;
            case R.id.shareBtn: // 分享按钮点击
                // Example: title "A", desc "B" and url "u" give "A,B,查看更多：u"; with an empty desc,
                // the middle part and its comma are dropped.
                String other = TextUtils.isEmpty(desc) ? "" : "," + desc; // 构造分享内容
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND); // 设置分享动作
                intent.putExtra(Intent.EXTRA_TEXT, title + other + ",查看更多：" + url); // 添加分享文本
                intent.setType("text/plain"); // 设置分享类型
                // Wrapping the Intent in a chooser shows the app picker every time instead of
                // going straight to a remembered default app.
                startActivity(Intent.createChooser(intent, "分享到")); // 启动分享选择器
                break;
        }
    }

    /**
     * The web view is detached, then its children are cleared, then it is destroyed, all before
     * super.onDestroy. The first two steps swallow their exceptions, so a web view with no parent
     * still reaches destroy.
     */
    @Override
    // Activity销毁时的回调
    public void onDestroy() {
        // 从父布局移除并销毁WebView
        try {
            ((ViewGroup) webView.getParent()).removeView(webView);
        } catch (Exception e) {
        }
        try {
            webView.removeAllViews();
        } catch (Exception e) {
        }
        webView.destroy();
        super.onDestroy();
    }

    @Override
    // Activity恢复时的回调
    public void onResume() {
        super.onResume();
        webView.onResume(); // 恢复WebView
    }

    @Override
    // Activity暂停时的回调
    public void onPause() {
        // The web view pauses before the activity's own onPause and resumes only after
        // super.onResume, so the two callbacks mirror each other.
        webView.onPause(); // 暂停WebView
        super.onPause();
    }

    @Override
    // 新的Intent到达时的回调
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only ACTION_VIEW intents with http or https data reload the existing web view; any other
        // intent leaves the current page in place.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            if (intent.getData() != null) {
                String url = intent.getData().toString(); // 获取URL
                if (isWebUrl(url)) {
                    webView.loadUrl(url); // 加载URL
                }
            }
        }

    }
}
