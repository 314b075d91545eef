/*
 * The detail of one article: title, summary, image path and a short URL. Unlike KnowledgeArticle,
 * it carries no id.
 */
package com.prilavo.kiwi_common.entity;

public class KnowledgeDetailData {
    private String title;
    private String summary;
    private String imgPath;
    private String shortUrl;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getShortUrl() {
        return shortUrl;
    }
}
