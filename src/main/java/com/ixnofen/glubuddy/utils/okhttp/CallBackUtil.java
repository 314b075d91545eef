package com.ixnofen.glubuddy.utils.okhttp;

/**
 * What OkhttpUtil hands a request's outcome to (ixnofen.com.utils.okhttp.CallBackUtil, under this app's name):
 * CallBackString and CallBackFile, every method on the main thread.
 */
public abstract class CallBackUtil<T> extends ixnofen.com.utils.okhttp.CallBackUtil<T> {
}
