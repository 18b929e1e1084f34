/*
 * Holds an ad description in English and traditional Chinese; the adapter reads tw first and falls
 * back to en, and either field may be null.
 */
package com.zalnotor.adlibrary.model.bean;

// 国际化描述类，用于存储多语言广告描述信息
public class WorldDescBean {
    private String en; // 英文描述
    private String tw; // 繁体中文描述

    @Override
    public String toString() {
        return "WorldDescBean{" +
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
