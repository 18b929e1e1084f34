/*
 * Runs once per process, before any activity. It stores the application context, places the save
 * file in the app's private files directory and starts the ad SDK.
 */
package com.zalnotor.kenken.ui;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zalnotor.kenken.bean.GridView;

import helper.AdSdkState;

/**
 * 应用入口：保存全局 Context、存档位置，初始化广告 SDK
 */
public class MyApplication extends Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Read by ServiceLocator and by other code that has no Context of its own.
        appContext = getApplicationContext();
        // 存档放在应用自己的 files 目录
        GridView.SAVE_DIR = getFilesDir().getPath();
        GridView.SAVE_FILE = GridView.SAVE_DIR + "/savedgame";
        // init reports back through the callback: success sets AdSdkState.initialized, and failure
        // is only logged.
        TTAdSdk.init(this, new TTAdConfig.Builder().appId("5393541").build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                AdSdkState.initialized = true;
            }

            @Override
            public void fail(int code, String msg) {
                Log.d("MyApplication", "TTAdSdk init failed: " + code + " " + msg);
            }
        });
    }
}
