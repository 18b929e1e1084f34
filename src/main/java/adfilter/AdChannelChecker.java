/*
 * Decides whether an ad configuration applies to this build: the channel must be in its list and
 * the version code must not exceed its maximum.
 */
package adfilter;

import com.zalnotor.adlibrary.model.bean.AdTotalBean;

/**
 * 按渠道和版本过滤广告配置
 */
public final class AdChannelChecker {
    // 渠道在配置的渠道列表里，且应用版本不高于配置的最高版本（更新的版本例如审核中的版本不展示广告）
    public static boolean isChannelAllowed(AdTotalBean bean, String channel, int versionCode) {
        // A missing channel list gives false. For example, with maxVersionCode 20, version 20
        // passes and version 21 does not.
        return bean.getChannels() != null && bean.getChannels().contains(channel)
                && versionCode <= bean.getMaxVersionCode();
    }
}
