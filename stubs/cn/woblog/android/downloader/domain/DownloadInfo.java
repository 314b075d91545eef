// Stand-in for the cn.woblog downloader's DownloadInfo: one file to fetch, where to put it, and how far it got.
package cn.woblog.android.downloader.domain;

import cn.woblog.android.downloader.callback.DownloadListener;

public class DownloadInfo {

    private String uri;
    private String path;
    private volatile long progress;
    private volatile long size;
    private DownloadListener downloadListener;

    public String getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public static class Builder {

        private String url;
        private String path;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public DownloadInfo build() {
            DownloadInfo info = new DownloadInfo();
            info.uri = url;
            info.path = path;
            return info;
        }
    }
}
