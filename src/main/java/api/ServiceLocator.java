/*
 * Holds a slot for the config service and a factory for it. The factory builds a Retrofit client
 * with the ad-config base URL, Gson parsing and RxJava 2 call adapting, then creates ConfigService
 * from it.
 */
package api;

import com.zalnotor.kenken.huawei.R;
import com.zalnotor.kenken.ui.MyApplication;

import java.util.function.Supplier;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络服务：configService 第一次使用时由 configProvider 创建
 */
public final class ServiceLocator {
    /**
     * Stays null until some caller stores a provider result here.
     */
    public static ConfigService configService;

    /**
     * Each get() builds a new client. MyApplication.appContext must already be set, because it is
     * read when get() runs.
     */
    public static final Supplier<ConfigService> configProvider = () -> new Retrofit.Builder()
            .baseUrl(MyApplication.appContext.getString(R.string.ad_config_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ConfigService.class);
}
