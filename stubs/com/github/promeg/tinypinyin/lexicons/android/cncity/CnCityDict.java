// Stand-in for TinyPinyin's Chinese city dictionary (com.github.promeg.tinypinyin.lexicons.android.cncity): city names whose first character reading pinyin4j gets wrong.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class CnCityDict implements PinyinDict {

    private static final String[] CITIES = {
            "重庆", "CHONG QING", "长沙", "CHANG SHA", "长春", "CHANG CHUN", "长治", "CHANG ZHI",
            "厦门", "XIA MEN", "蚌埠", "BENG BU", "六安", "LU AN", "成都", "CHENG DU", "都匀", "DU YUN",
            "番禺", "PAN YU", "单县", "SHAN XIAN", "东阿", "DONG E", "铅山", "YAN SHAN", "乐清", "YUE QING",
    };

    private static volatile CnCityDict instance;

    private final Map<String, String[]> mapping = new HashMap<>();

    private CnCityDict() {
        for (int i = 0; i < CITIES.length; i += 2) {
            mapping.put(CITIES[i], CITIES[i + 1].split(" "));
        }
    }

    /**
     * Knows only the CITIES pairs and ignores the context, whereas TinyPinyin's CnCityDict loads a
     * far longer city list from the app's assets.
     */
    public static CnCityDict getInstance(Context context) {
        if (instance == null) {
            instance = new CnCityDict();
        }
        return instance;
    }

    @Override
    public Set<String> words() {
        return mapping.keySet();
    }

    @Override
    public String[] toPinyin(String word) {
        return mapping.get(word);
    }
}
