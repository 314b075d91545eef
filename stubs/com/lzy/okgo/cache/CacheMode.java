// Stand-in for OkGo's cache modes (com.lzy.okgo.cache): only NO_CACHE is used, so nothing is cached.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
