/*
 * Wraps a page of KnowledgeArticle entries and a total count in a nested data holder. total is a
 * separate int field, so nothing here ties it to the list's size.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.KnowledgeArticle;

import java.util.List;

public class KnowledgeSearchListResponse extends BaseResponse {
    private data data;

    public data getData() {
        return data;
    }

    public static class data {
        private List<KnowledgeArticle> list;
        private int total;

        public List<KnowledgeArticle> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }
    }
}
