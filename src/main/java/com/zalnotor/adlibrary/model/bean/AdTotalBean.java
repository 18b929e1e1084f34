/*
 * Read-only holder for the ad configuration; Gson fills its fields from the JSON keys of the same
 * names.
 */
package com.zalnotor.adlibrary.model.bean;

import java.util.List;

// 广告总配置类
public class AdTotalBean {
    private List<ThirdAdBean> thirdAd; // 第三方广告列表
    private List<String> channels; // 展示广告的渠道
    /**
     * If the JSON omits this key, it stays 0, so only version codes of 0 or less pass the channel
     * check.
     */
    private int maxVersionCode; // 展示广告的最高应用版本

    public List<ThirdAdBean> getThirdAd() {
        return thirdAd;
    }

    public List<String> getChannels() {
        return channels;
    }

    public int getMaxVersionCode() {
        return maxVersionCode;
    }
}
