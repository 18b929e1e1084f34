/*
 * Receives the ad configuration from an RxJava stream and stores it in default shared preferences.
 * Subscription and completion need no handling.
 */
package observer;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.zalnotor.adlibrary.model.bean.AdTotalBean;
import com.zalnotor.kenken.ui.SplashActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 保存开屏页取到的广告配置（JSON，键 ad_saved_entity），下次启动时使用
 */
public final class SplashConfigObserver implements Observer<AdTotalBean> {
    public final Context context;

    public SplashConfigObserver(SplashActivity activity) {
        // Keeping only the application context stops the observer from holding the activity after
        // it finishes.
        this.context = activity.getApplicationContext();
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(AdTotalBean adTotalBean) {
        // apply() writes asynchronously, and each new value replaces the one stored before.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("ad_saved_entity", new Gson().toJson(adTotalBean)).apply();
    }

    @Override
    public void onError(Throwable e) {
        // 取不到配置时沿用上次保存的
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
