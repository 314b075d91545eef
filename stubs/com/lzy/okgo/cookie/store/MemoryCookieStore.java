// Stand-in for OkGo's MemoryCookieStore (com.lzy.okgo.cookie.store): cookies per host, kept while the process lives.
package com.lzy.okgo.cookie.store;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MemoryCookieStore implements CookieStore {

    /** host -> (name, domain and path) -> cookie */
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> urlCookies) {
        Map<String, Cookie> hostCookies = forHost(url.host());
        for (Cookie cookie : urlCookies) {
            String key = cookie.name() + "@" + cookie.domain() + cookie.path();
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                hostCookies.remove(key);
            } else {
                hostCookies.put(key, cookie);
            }
        }
        persist(url.host(), hostCookies.values());
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Iterator<Cookie> it = forHost(url.host()).values().iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                it.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /** Puts back cookies saved by an earlier run, each in Set-Cookie form. */
    protected synchronized void restore(String host, Collection<String> saved) {
        HttpUrl url = HttpUrl.parse("http://" + host + "/");
        if (url == null) return;
        List<Cookie> parsed = new ArrayList<>();
        for (String line : saved) {
            Cookie cookie = Cookie.parse(url, line);
            if (cookie != null) parsed.add(cookie);
        }
        Map<String, Cookie> hostCookies = forHost(host);
        for (Cookie cookie : parsed) {
            hostCookies.put(cookie.name() + "@" + cookie.domain() + cookie.path(), cookie);
        }
    }

    /** Called after each change of a host's cookies; the persistent stores write them out. */
    protected void persist(String host, Collection<Cookie> hostCookies) {
    }

    private Map<String, Cookie> forHost(String host) {
        Map<String, Cookie> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            hostCookies = new LinkedHashMap<>();
            cookies.put(host, hostCookies);
        }
        return hostCookies;
    }
}
