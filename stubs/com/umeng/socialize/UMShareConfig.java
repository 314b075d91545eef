// Stand-in for Umeng share's UMShareConfig (com.umeng.socialize): sign-in settings.
package com.umeng.socialize;

public class UMShareConfig {

    /** Not kept: every sign-in here asks the platform again. */
    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
