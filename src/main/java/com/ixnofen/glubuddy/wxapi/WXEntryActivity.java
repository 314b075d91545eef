/*
 * Inherits all WeChat callback handling from the Umeng share library's activity.
 */
package com.ixnofen.glubuddy.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
