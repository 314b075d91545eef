package com.ixnofen.glubuddy.utils.okhttp;

/**
 * HTTP on okhttp3 (ixnofen.com.utils.okhttp.OkhttpUtil, under this app's name): okHttpPostJson in its two
 * forms, callbacks on the main thread, the setting glubuddy.server honoured.
 */
public class OkhttpUtil extends ixnofen.com.utils.okhttp.OkhttpUtil {
}
