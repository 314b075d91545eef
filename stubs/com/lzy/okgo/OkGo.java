// Stand-in for the OkGo HTTP client (com.lzy.okgo): settings, common headers, POST requests and their cancelling on okhttp3.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkGo {

    /** System property naming the server every request goes to, e.g. http://127.0.0.1:8080. */
    public static final String SERVER_PROPERTY = "glubuddy.server";

    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient okHttpClient = new OkHttpClient();
    private int retryCount = 3;
    private final HttpHeaders commonHeaders = new HttpHeaders();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public OkGo init(Application app) {
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** No cache is kept: every request goes to the server (the app asks for NO_CACHE). */
    public OkGo setCacheMode(CacheMode mode) {
        return this;
    }

    public OkGo setCacheTime(long time) {
        return this;
    }

    public OkGo setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    /** Cancels the sent requests that carry this tag; a cancelled request answers no callback. */
    public void cancelTag(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * The address a request really goes to: with the glubuddy.server property set, that server
     * with the URL's own path and query; else the URL as written. Null when it does not parse.
     */
    public static HttpUrl target(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        String server = System.getProperty(SERVER_PROPERTY);
        if (parsed == null || server == null || server.trim().isEmpty()) {
            return parsed;
        }
        String base = server.trim().replaceAll("/+$", "");
        String query = parsed.encodedQuery();
        return HttpUrl.parse(base + parsed.encodedPath() + (query == null ? "" : "?" + query));
    }
}
