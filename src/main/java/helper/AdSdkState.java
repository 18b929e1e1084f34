package helper;

/**
 * 广告 SDK 状态：MyApplication 在 SDK 初始化成功后置为 true。
 */
public final class AdSdkState {
    public static boolean initialized = false;
}
