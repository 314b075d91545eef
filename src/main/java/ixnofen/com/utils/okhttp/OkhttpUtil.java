package ixnofen.com.utils.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP on okhttp3: each request runs in the background and its outcome reaches the callback on the main
 * thread. With the system property glubuddy.server set (e.g. http://127.0.0.1:8080), every request goes to
 * that server with the URL's own path and query; else to the URL as written.
 */
public class OkhttpUtil {
    public static final String SERVER_PROPERTY = "glubuddy.server";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Posts the JSON text. */
    public static void okHttpPostJson(String url, String json, CallBackUtil callBack) {
        okHttpPostJson(url, json, null, callBack);
    }

    /** Posts the JSON text with these headers. */
    public static void okHttpPostJson(String url, String json, Map<String, String> headerMap, CallBackUtil callBack) {
        Request.Builder builder = new Request.Builder().post(RequestBody.create(JSON, json));
        if (headerMap != null) {
            for (Map.Entry<String, String> header : headerMap.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        send(url, builder, callBack);
    }

    /** Posts the fields and each file (as fileKey, of the type fileType, e.g. "image") in one multipart form. */
    public static void okHttpUploadListFile(String url, Map<String, String> paramsMap, List<File> fileList, String fileKey,
                                            String fileType, CallBackUtil callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (paramsMap != null) {
            for (Map.Entry<String, String> param : paramsMap.entrySet()) {
                body.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }
        if (fileList != null) {
            for (File file : fileList) {
                body.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse(fileType + "/*"), file));
            }
        }
        send(url, new Request.Builder().post(body.build()), callBack);
    }

    /** Fetches the URL into the callback's file; the client is returned so that the caller can cancel. */
    public static OkHttpClient okHttpDownloadFile(String url, CallBackUtil.CallBackFile callBack) {
        send(url, new Request.Builder().get(), callBack);
        return CLIENT;
    }

    /** The address a request really goes to; null when the URL does not parse. */
    static HttpUrl target(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        String server = System.getProperty(SERVER_PROPERTY);
        if (parsed == null || server == null || server.trim().isEmpty()) {
            return parsed;
        }
        String query = parsed.encodedQuery();
        return HttpUrl.parse(server.trim().replaceAll("/+$", "") + parsed.encodedPath() + (query == null ? "" : "?" + query));
    }

    private static void send(String url, Request.Builder builder, final CallBackUtil callBack) {
        HttpUrl target = target(url);
        if (target == null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(null, new IOException("Bad URL"));
                }
            });
            return;
        }
        CLIENT.newCall(builder.url(target).build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(call, e);
                    }
                });
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final Object result = callBack.read(response);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(result);
                        }
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
