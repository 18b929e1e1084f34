/*
 * Language is decided before region: any non-zh locale gives "en", and zh with the Hant script or
 * the region TW, HK or MO gives "tw". For example, zh-CN gives "cn".
 */
package locale;

import java.util.Locale;

/**
 * 设备语言：简体中文 "cn"，繁体中文 "tw"，其他 "en"
 */
public final class LanguageUtils {
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        if (!"zh".equals(locale.getLanguage())) {
            return "en";
        }
        String country = locale.getCountry();
        boolean traditional = "Hant".equals(locale.getScript())
                || "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
        return traditional ? "tw" : "cn";
    }
}
