/*
 * Collects what one share needs: title, subject, description, URL and image path. A caller fills
 * it through the setters in any order, and the getters return the same strings. Any field that is
 * not set stays null.
 */
package com.prilavo.kiwi_common.entity;

public class SocialShare {
    private String shareTitle;
    private String shareSubject;
    private String shareDescription;
    private String shareUrl;
    private String shareImgPath;

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareSubject(String shareSubject) {
        this.shareSubject = shareSubject;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Stores only a path string; nothing here loads or checks the image.
     */
    public void setShareImgPath(String shareImgPath) {
        this.shareImgPath = shareImgPath;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareSubject() {
        return shareSubject;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareImgPath() {
        return shareImgPath;
    }
}
