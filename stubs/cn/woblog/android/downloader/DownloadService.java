// Stand-in for the cn.woblog downloader's DownloadService: a download manager on okhttp3 that writes each file and reports progress.
package cn.woblog.android.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.woblog.android.downloader.callback.DownloadListener;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.domain.DownloadInfo;
import cn.woblog.android.downloader.exception.DownloadException;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadService {

    private static volatile DownloadManager downloadManager;

    /**
     * The context is not used, so this manager keeps downloads only in memory for the process; the
     * cn.woblog library keeps its download records in a database it builds from that context.
     */
    public static DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            synchronized (DownloadService.class) {
                if (downloadManager == null) downloadManager = new Manager();
            }
        }
        return downloadManager;
    }

    /** Two downloads at a time; more wait their turn. */
    private static final class Manager implements DownloadManager {

        private final OkHttpClient client = new OkHttpClient();
        private final ExecutorService executor = Executors.newFixedThreadPool(2);
        private final Map<DownloadInfo, Call> running = new ConcurrentHashMap<>();
        private final Map<DownloadInfo, Boolean> removed = new ConcurrentHashMap<>();

        @Override
        public void download(final DownloadInfo info) {
            removed.remove(info);
            post(info, DownloadListener::onWaited);
            executor.execute(() -> fetch(info));
        }

        @Override
        public void remove(DownloadInfo info) {
            removed.put(info, true);
            Call call = running.remove(info);
            if (call != null) call.cancel();
            if (info.getPath() != null) new File(info.getPath()).delete();
            post(info, DownloadListener::onRemoved);
        }

        private void fetch(DownloadInfo info) {
            if (removed.containsKey(info)) return;
            HttpUrl url = target(info.getUri());
            if (url == null) {
                fail(info, new IOException("bad url: " + info.getUri()));
                return;
            }
            Call call = client.newCall(new Request.Builder().url(url).build());
            running.put(info, call);
            post(info, DownloadListener::onStart);
            File file = new File(info.getPath());
            // This stub always fetches the whole file from its start and sends no Range header,
            // unlike the library, which resumes a partly downloaded file.
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " " + response.message());
                }
                File parent = file.getParentFile();
                if (parent != null) parent.mkdirs();
                info.setSize(body.contentLength());
                info.setProgress(0);
                long lastReport = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        info.setProgress(info.getProgress() + n);
                        if (System.currentTimeMillis() - lastReport > 300) {
                            lastReport = System.currentTimeMillis();
                            progress(info);
                        }
                    }
                }
                if (info.getSize() <= 0) info.setSize(info.getProgress());
                progress(info);
                running.remove(info);
                post(info, DownloadListener::onDownloadSuccess);
            } catch (IOException e) {
                running.remove(info);
                if (!removed.containsKey(info)) fail(info, e);
            }
        }

        private void progress(final DownloadInfo info) {
            final long progress = info.getProgress();
            final long size = info.getSize();
            post(info, listener -> listener.onDownloading(progress, size));
        }

        private void fail(DownloadInfo info, IOException e) {
            final DownloadException error = new DownloadException("download failed: " + info.getUri(), e);
            post(info, listener -> listener.onDownloadFailed(error));
        }

        private void post(final DownloadInfo info, final Event event) {
            new Handler(Looper.getMainLooper()).post(() -> {
                DownloadListener listener = info.getDownloadListener();
                if (listener != null) event.on(listener);
            });
        }

        private interface Event {
            void on(DownloadListener listener);
        }

        /** With the glubuddy.server property set, that server with the URL's own path and query. */
        private static HttpUrl target(String uri) {
            HttpUrl parsed = uri == null ? null : HttpUrl.parse(uri);
            // This redirect is the stub's own; the cn.woblog downloader requests each URL from its
            // own host.
            String server = System.getProperty("glubuddy.server");
            if (parsed == null || server == null || server.trim().isEmpty()) return parsed;
            String query = parsed.encodedQuery();
            return HttpUrl.parse(server.trim().replaceAll("/+$", "") + parsed.encodedPath() + (query == null ? "" : "?" + query));
        }
    }
}
