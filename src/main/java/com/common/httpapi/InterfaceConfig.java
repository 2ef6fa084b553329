/*
 * Holds the settings the HTTP helpers read: environment flags, device values sent with requests,
 * browser-style header strings, host names and endpoint paths. They are grouped as nested static
 * classes, so callers refer to them as InterfaceConfig.HOST.HOST_MAIN and the like.
 */
package com.common.httpapi;

public class InterfaceConfig {

    //是否是测试环境
    public static final boolean TEST_ENV = false;
    public static final boolean DEBUG = false;

    /**
     * These fields are public static and not final, so the last value assigned is used by every
     * later request. HttpServerApi.getToken sends MAC_LAN and MODEL as they stand, which is an
     * empty string if they were never assigned.
     */
    public static class PARAM {
        public static String APP_PKG = "";
        public static String APP_VERSION = "";
        public static String MAC_LAN = "";
        public static String MODEL = "";
        public static String CPUID = "";

        public static String USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36";
        public static String CONTENT_TYPE = "application/json;charset=UTF-8";
        public static String ACCEPT = "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3";
    }

    ;

    public static String HTTP = "http://";

    public static class HOST {
        public static String HOST_APK = "apk.service.example";
        public static String HOST_MAIN = "api.service.example";
        public static String HOST_SPEECH = "speech.service.example";
        public static String PTJ_MAIN = "ptj.service.example";

    }

    /**
     * Every path starts with '/' so it can follow a bare host name from HOST, and ends with '?' so
     * a query string can be appended directly.
     */
    public static class INTERFACE_API {
        public static final String URL_UTCTIME = "/api5/desktop/v5/getutc?";
        public static final String URL_ONE_INSTALL = "/ptjapi5/v5/oneinstall?";

        public static final String URL_WEATHER = "/api5/desktop/v5/getweather?";
        public static final String URL_STBAUTH = "/api5/desktop/v5/stbauth?";
        public static final String URL_APPNEWEST = "/ptjapi5/v5/appnewest?";
        public static final String URL_ADLIST = "/ptjapi5/v5/adlist?";
        public static final String URL_APP_LIST = "/ptjapi5/v5/applist?";
        public static final String URL_WEATHER_HOTCITY = "/api5/desktop/v5/hotcitys?";
        public static final String URL_WEATHER_CITY = "/api5/desktop/v5/getcityinfo?";

    }

}
