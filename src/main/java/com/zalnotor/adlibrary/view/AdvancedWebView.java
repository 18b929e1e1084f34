/*
 * WebView that overlays a 3 dp progress bar along its top and forwards page start and finish
 * events to an optional listener. The bar hides once loading reaches 100. Both clients are
 * installed once in the constructor, so calling setWebViewClient or setWebChromeClient later
 * removes the listener forwarding or the progress updates.
 */
package com.zalnotor.adlibrary.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

import util.DimenUtil;

// 带顶部加载进度条的 WebView，页面在本视图内打开，页面事件转给 listener
public class AdvancedWebView extends WebView {

    // 页面事件监听，默认不处理
    public interface WebViewListener {
        default void onPageStarted(String url) {
        }

        default void onPageFinished(String url) {
        }
    }

    public WeakReference<Activity> activity; // 所在的 Activity
    /**
     * May be null; both callbacks check for null before use.
     */
    public WebViewListener listener; // 页面事件监听
    public int requestCodeFilePicker; // 文件选择请求码
    /**
     * Created in the constructor and added as a child at the top-left corner.
     */
    public final ProgressView progressView; // 加载进度条

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressView = new ProgressView(context);
        // WebView's LayoutParams take width, height, x and y; the 3 dp height is converted to
        // pixels.
        addView(progressView, new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(context, 3f), 0, 0));
        // Because a WebViewClient is set, links load inside this view instead of being handed to a
        // browser.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) {
                    listener.onPageStarted(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onPageFinished(url);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 加载完成后隐藏
                progressView.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
                // newProgress runs from 0 to 100.
                progressView.setProgress(newProgress);
            }
        });
    }

    // 进度条颜色
    public void setProgressColor(int color) {
        progressView.setColor(color);
    }
}
