// Stand-in for OkGo's SPCookieStore (com.lzy.okgo.cookie.store): cookies kept in SharedPreferences across runs.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;

public class SPCookieStore extends MemoryCookieStore {

    private final SharedPreferences preferences;

    public SPCookieStore(Context context) {
        preferences = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getValue() instanceof Set) {
                @SuppressWarnings("unchecked")
                Set<String> saved = (Set<String>) entry.getValue();
                restore(entry.getKey(), saved);
            }
        }
    }

    @Override
    protected void persist(String host, Collection<Cookie> hostCookies) {
        Set<String> lines = new HashSet<>();
        for (Cookie cookie : hostCookies) {
            lines.add(cookie.toString());
        }
        preferences.edit().putStringSet(host, lines).apply();
    }
}
