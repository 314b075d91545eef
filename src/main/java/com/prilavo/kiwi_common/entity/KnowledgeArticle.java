/*
 * One list entry of an article: id, title, summary and image path, all strings that can only be
 * read.
 */
package com.prilavo.kiwi_common.entity;

public class KnowledgeArticle {
    private String id;
    private String title;
    private String summary;
    private String imgPath;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImgPath() {
        return imgPath;
    }
}
