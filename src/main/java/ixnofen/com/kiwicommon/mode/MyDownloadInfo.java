/*
 * Pairs a download task from the cn.woblog downloader with the DownloadProgressButton that shows
 * it, together with an int id, a type string and a package name. It only holds references, so as
 * long as this object is kept, the button view it points to is kept alive as well.
 */
package ixnofen.com.kiwicommon.mode;

import cn.woblog.android.downloader.domain.DownloadInfo;
import ixnofen.com.kiwicommon.view.DownloadProgressButton;

/**
 * 一个进行中的下载及其按钮
 */
public class MyDownloadInfo {
    /**
     * Primitive, so an id that was never set reads as 0.
     */
    private int inid;
    private String type;
    private DownloadInfo downloadInfo;
    private DownloadProgressButton button;
    private String packageName;

    public int getInid() {
        return inid;
    }

    public void setInid(int inid) {
        this.inid = inid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public DownloadProgressButton getButton() {
        return button;
    }

    public void setButton(DownloadProgressButton button) {
        this.button = button;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
