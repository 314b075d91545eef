package ixnofen.com.utils.okhttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * What OkhttpUtil hands a request's outcome to. Every method runs on the main thread.
 */
public abstract class CallBackUtil<T> {

    public abstract void onFailure(Call call, Exception e);

    public abstract void onResponse(T response);

    /** Progress of a download or an upload; nothing by default. */
    public void onProgress(float progress, long current, long total) {
    }

    /** Reads a successful response on the network thread. */
    abstract T read(Response response) throws IOException;

    /** The response body as text. */
    public abstract static class CallBackString extends CallBackUtil<String> {
        @Override
        String read(Response response) throws IOException {
            return response.body().string();
        }
    }

    /** The response body saved as destDir/destName; progress goes to onProgress as it is written. */
    public abstract static class CallBackFile extends CallBackUtil<File> {
        private final String destDir;
        private final String destName;

        public CallBackFile(String destDir, String destName) {
            this.destDir = destDir;
            this.destName = destName;
        }

        @Override
        File read(Response response) throws IOException {
            File dir = new File(destDir);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot make " + destDir);
            }
            File file = new File(dir, destName);
            final long total = response.body().contentLength();
            long current = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    final long done = current;
                    OkhttpUtil.MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            onProgress(total > 0 ? done * 100f / total : 0, done, total);
                        }
                    });
                }
            }
            return file;
        }
    }
}
