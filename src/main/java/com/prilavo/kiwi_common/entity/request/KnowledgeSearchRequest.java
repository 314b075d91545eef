/*
 * Describes one page of a knowledge search: userId, articleType and keyword strings, plus pageNum
 * and pageSize. Each setter stores its argument unchanged.
 */
package com.prilavo.kiwi_common.entity.request;

public class KnowledgeSearchRequest {
    private String userId;
    private String articleType;
    private String keyword;
    /**
     * Both paging ints default to 0, and nothing here bounds them.
     */
    private int pageNum;
    private int pageSize;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
