/*
 * A BaseResponse whose nested data holds one page of MedicationInfo items alongside an int total,
 * each read through plain getters.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.MedicationInfo;

import java.util.List;

public class MedicationListResponsne extends BaseResponse {
    private data data;

    public data getData() {
        return data;
    }

    public static class data {
        private List<MedicationInfo> list;
        /**
         * Nothing here ties total to list.size(); the two are stored independently.
         */
        private int total;

        public List<MedicationInfo> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }
    }
}
