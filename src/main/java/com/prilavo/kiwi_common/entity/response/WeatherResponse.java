/*
 * A BaseResponse whose nested data wraps a list of Weather entries; either level may be null until
 * filled, so callers check both.
 */
package com.prilavo.kiwi_common.entity.response;

import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.Weather;

import java.util.List;

public class WeatherResponse extends BaseResponse {
    private data data;

    public data getData() {
        return data;
    }

    public static class data {
        private List<Weather> list;

        public List<Weather> getList() {
            return list;
        }
    }
}
