/*
 * Retrofit interface whose one call fetches the ad configuration as an RxJava Observable of
 * AdTotalBean.
 */
package api;

import com.zalnotor.adlibrary.model.bean.AdTotalBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * 广告配置接口，path 相对于 R.string.ad_config_base_url
 */
public interface ConfigService {
    @GET
    Observable<AdTotalBean> load(@Url String path);
}
