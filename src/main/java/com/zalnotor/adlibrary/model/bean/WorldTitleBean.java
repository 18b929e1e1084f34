/*
 * Holds an ad title in English and traditional Chinese, read by the adapter with a tw-then-en
 * fallback; both fields may be null.
 */
package com.zalnotor.adlibrary.model.bean;

// 国际化标题类，用于存储多语言广告标题信息
public class WorldTitleBean {
    private String en; // 英文标题
    private String tw; // 繁体中文标题

    @Override
    public String toString() {
        return "WorldTitleBean{" +
                "en='" + en + '\'' +
                ", tw='" + tw + '\'' +
                '}';
    }

    public String getEn() {
        return en;
    }

    public String getTw() {
        return tw;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setTw(String tw) {
        this.tw = tw;
    }
}
