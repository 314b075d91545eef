/*
 * A BaseResponse whose nested data carries one medication record: ids, drug name and
 * specification, period, start and end dates, dose times and a reminder flag.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.MedicationTime;

import java.util.List;

public class MedicationRecordDetailResponse extends BaseResponse {
    private data data;

    public data getData() {
        return data;
    }

    public static class data {
        private String id;
        private String drugId;
        private String drugName;
        private String specification;
        /**
         * period, startDate and endDate are kept as raw Strings; no format is checked or parsed
         * here.
         */
        private String period;
        private String startDate;
        private String endDate;
        private List<MedicationTime> medicationTimes;
        /**
         * remindFlag is a plain int with no meaning assigned in this class; it stays 0 when never
         * set.
         */
        private int remindFlag;

        public String getId() {
            return id;
        }

        public String getDrugId() {
            return drugId;
        }

        public String getDrugName() {
            return drugName;
        }

        public String getSpecification() {
            return specification;
        }

        public String getPeriod() {
            return period;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public List<MedicationTime> getMedicationTimes() {
            return medicationTimes;
        }

        public int getRemindFlag() {
            return remindFlag;
        }
    }
}
