// Stand-in for TinyPinyin (com.github.promeg.pinyinhelper): hands each Chinese character on to pinyin4j, words first to the dictionaries.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.List;

public final class Pinyin {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private static volatile List<PinyinDict> dicts = new ArrayList<>();

    private Pinyin() {
    }

    public static final class Config {

        private final List<PinyinDict> dicts = new ArrayList<>();

        public Config with(PinyinDict dict) {
            if (dict != null) dicts.add(dict);
            return this;
        }
    }

    public static Config newConfig() {
        return new Config();
    }

    public static void init(Config config) {
        dicts = config == null ? new ArrayList<>() : new ArrayList<>(config.dicts);
    }

    /**
     * The reading of each character in upper case, joined by the separator. A dictionary word
     * (longest match first) takes its own reading; a character that is not Chinese stays as it is.
     */
    public static String toPinyin(String str, String separator) {
        if (str == null || str.isEmpty()) return str;
        List<PinyinDict> current = dicts;
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            String[] word = null;
            int length = 0;
            for (PinyinDict dict : current) {
                for (String w : dict.words()) {
                    if (w.length() > length && str.startsWith(w, i)) {
                        word = dict.toPinyin(w);
                        length = w.length();
                    }
                }
            }
            if (word == null) {
                word = new String[]{toPinyin(str.charAt(i))};
                length = 1;
            }
            for (String syllable : word) {
                if (out.length() > 0) out.append(separator);
                out.append(syllable);
            }
            i += length;
        }
        return out.toString();
    }

    /** The first reading pinyin4j gives for a Chinese character, else the character itself. */
    private static String toPinyin(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return readings == null || readings.length == 0 ? String.valueOf(c) : readings[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return String.valueOf(c);
        }
    }
}
