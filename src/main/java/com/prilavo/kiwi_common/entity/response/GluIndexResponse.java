/*
 * Wraps a nested data holder with two single records, a fasting and a post-prandial record list,
 * the maximum of each, and a report. Only getters exist, so values come from reflective filling
 * and otherwise stay null or 0.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.GluIndexRecord;
import com.prilavo.kiwi_common.entity.GluIndexReport;

import java.util.List;

public class GluIndexResponse extends BaseResponse {
    private data data;

    public data getData() {
        return data;
    }

    public static class data {
        private GluIndexRecord record1;
        private GluIndexRecord record2;
        private List<GluIndexRecord> fastingPrandialList;
        private List<GluIndexRecord> postPrandialList;
        /**
         * An unset maximum reads as 0.0f. Dividing a reading by it gives Infinity, or NaN if the
         * reading is also zero.
         */
        private float maxFastingPrandial;
        private float maxPostPrandial;
        private GluIndexReport report;

        public GluIndexRecord getRecord1() {
            return record1;
        }

        public GluIndexRecord getRecord2() {
            return record2;
        }

        public List<GluIndexRecord> getFastingPrandialList() {
            return fastingPrandialList;
        }

        public List<GluIndexRecord> getPostPrandialList() {
            return postPrandialList;
        }

        public float getMaxFastingPrandial() {
            return maxFastingPrandial;
        }

        public float getMaxPostPrandial() {
            return maxPostPrandial;
        }

        public GluIndexReport getReport() {
            return report;
        }
    }
}
