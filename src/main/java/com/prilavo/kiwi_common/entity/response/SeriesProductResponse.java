/*
 * A BaseResponse whose nested data wraps a list of SeriesProduct with no count, so callers take
 * the size from the list.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.SeriesProduct;

import java.util.List;

public class SeriesProductResponse extends BaseResponse {
    private data data;

    public data getData() {
        return data;
    }

    public static class data {
        private List<SeriesProduct> list;

        public List<SeriesProduct> getList() {
            return list;
        }
    }
}
