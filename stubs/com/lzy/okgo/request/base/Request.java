// Stand-in for OkGo's base request (com.lzy.okgo.request.base): sends on okhttp3 and answers the callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request> {

    protected final String url;
    // transient as in OkGo: callers log the request with Gson, and the tag is often a fragment
    protected transient Object tag;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    protected abstract String method();

    protected abstract RequestBody body();

    /**
     * Sends the request. onStart, then onSuccess or onError, then onFinish run on the main
     * thread, in that order. A 404 or 5xx answer, a failed conversion or a network failure goes
     * to onError; a timeout is first retried up to the retry count.
     */
    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            callback.onStart(this);
            HttpUrl target = OkGo.target(url);
            if (target == null) {
                finish(main, callback, Response.error(new IOException("bad url: " + url), null));
                return;
            }
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(target).method(method(), body());
            if (tag != null) {
                builder.tag(tag);
            }
            for (Map.Entry<String, String> header : OkGo.getInstance().getCommonHeaders().getHeadersMap().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            send(builder.build(), 0, main, callback);
        });
    }

    private void send(final okhttp3.Request request, final int retried, final Handler main, final Callback<T> callback) {
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                if (e instanceof SocketTimeoutException && !call.isCanceled() && retried < OkGo.getInstance().getRetryCount()) {
                    send(request, retried + 1, main, callback);
                } else {
                    finish(main, callback, Response.<T>error(e, null));
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> response;
                if (raw.code() == 404 || raw.code() >= 500) {
                    response = Response.error(new IOException("HTTP " + raw.code() + " " + raw.message()), raw);
                } else {
                    try {
                        response = Response.success(callback.convertResponse(raw), raw);
                    } catch (Throwable t) {
                        response = Response.error(t, raw);
                    }
                }
                raw.close();
                finish(main, callback, response);
            }
        });
    }

    private void finish(Handler main, final Callback<T> callback, final Response<T> response) {
        main.post(() -> {
            if (response.isSuccessful()) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
