/*
 * A BaseResponse whose nested data holds a single shortUrl String, read through
 * getData().getShortUrl().
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.BaseResponse;

public class ShortUrlResponse extends BaseResponse {
    private data data;

    public data getData() {
        return data;
    }

    public static class data {
        private String shortUrl;

        public String getShortUrl() {
            return shortUrl;
        }
    }
}
