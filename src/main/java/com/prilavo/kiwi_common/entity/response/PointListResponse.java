/*
 * A BaseResponse whose nested data pairs an int healthCoin with a list of PointRecord entries.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.PointRecord;

import java.util.List;

public class PointListResponse extends BaseResponse {
    private data data;

    public data getData() {
        return data;
    }

    public static class data {
        /**
         * healthCoin is stored separately; nothing here derives it from the records in list.
         */
        private int healthCoin;
        private List<PointRecord> list;

        public int getHealthCoin() {
            return healthCoin;
        }

        public List<PointRecord> getList() {
            return list;
        }
    }
}
