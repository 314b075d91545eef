/*
 * Wraps a list of assay sheet records, a total and three per-list maxima in a nested holder.
 * Neither class has setters, so values only arrive by reflective filling.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.AssaySheetRecord;
import com.prilavo.kiwi_common.entity.BaseResponse;

import java.util.List;

public class AssaySheetListResponse extends BaseResponse {
    /**
     * The field and its nested type are both named data; Java allows this because type names and
     * variable names live in separate namespaces.
     */
    private data data;

    public data getData() {
        return data;
    }

    public static class data {
        private List<AssaySheetRecord> list;
        /**
         * total is a separate int read on its own, so nothing here ties it to list.size().
         */
        private int total;
        private float maxHba1c;
        private float maxUrineSugar;
        private float maxKetone;

        public List<AssaySheetRecord> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public float getMaxHba1c() {
            return maxHba1c;
        }

        public float getMaxUrineSugar() {
            return maxUrineSugar;
        }

        public float getMaxKetone() {
            return maxKetone;
        }
    }
}
