// Stand-in for Umeng share's PlatformConfig (com.umeng.socialize): keeps the platforms' app keys; WeChat's app id goes to the WeChat SDK.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    private static final Map<String, String[]> CONFIGS = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        CONFIGS.put("weixin", new String[]{appId, appSecret});
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        CONFIGS.put("sina", new String[]{appKey, appSecret, redirectUrl});
    }

    public static void setQQZone(String appId, String appKey) {
        CONFIGS.put("qzone", new String[]{appId, appKey});
    }

    /** The WeChat app id set by setWeixin, or null. */
    static String weixinAppId() {
        String[] config = CONFIGS.get("weixin");
        return config == null ? null : config[0];
    }
}
