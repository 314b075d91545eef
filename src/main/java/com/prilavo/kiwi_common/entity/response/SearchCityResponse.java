/*
 * A BaseResponse whose nested data holds CityStation results under stationList; getData and
 * getStationList each return null if their field was never filled.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.CityStation;

import java.util.List;

public class SearchCityResponse extends BaseResponse {
    private data data;

    public data getData() {
        return data;
    }

    public static class data {
        private List<CityStation> stationList;

        public List<CityStation> getStationList() {
            return stationList;
        }
    }
}
