// Stand-in for the ad SDK's R class; the SDK's resources are merged into the app's.
package com.bytedance.sdk.openadsdk;

public final class R {
    public static final class color {
        public static final int white = com.zalnotor.kenken.huawei.R.color.white;
    }
}
