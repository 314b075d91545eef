// Stand-in for the cn.woblog downloader's DownloadManager: starts and removes downloads.
package cn.woblog.android.downloader.callback;

import cn.woblog.android.downloader.domain.DownloadInfo;

public interface DownloadManager {

    void download(DownloadInfo downloadInfo);

    /** Stops the download if it runs and deletes its file. */
    void remove(DownloadInfo downloadInfo);
}
