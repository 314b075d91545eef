/*
 * Builds the country list for a picker from a fixed table of name, ISO code and dialling code.
 * Each row becomes a CountryCode whose head letter is the first character of its name in upper
 * case, so a side index can jump to a group. getCustomMasterCountryList builds a fresh list in
 * table order on each call, and neither its context nor its language argument changes the result.
 */
package com.prilavo.kiwi_common.entity;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A country with its dialling code, for the country code picker.
 */
public class CountryCode {

    /**
     * Only ENGLISH is defined, which matches the single set of names in the table.
     */
    public enum Language {
        ENGLISH
    }

    /**
     * English name, ISO 3166 code and dialling code, sorted by name so that rows of one head letter
     * stay together.
     */
    private static final String[][] COUNTRIES = {
            {"Argentina", "ar", "54"},
            {"Australia", "au", "61"},
            {"Austria", "at", "43"},
            {"Belgium", "be", "32"},
            {"Brazil", "br", "55"},
            {"Cambodia", "kh", "855"},
            {"Canada", "ca", "1"},
            {"China", "cn", "86"},
            {"Denmark", "dk", "45"},
            {"Egypt", "eg", "20"},
            {"Finland", "fi", "358"},
            {"France", "fr", "33"},
            {"Germany", "de", "49"},
            {"Greece", "gr", "30"},
            {"Hong Kong", "hk", "852"},
            {"India", "in", "91"},
            {"Indonesia", "id", "62"},
            {"Ireland", "ie", "353"},
            {"Israel", "il", "972"},
            {"Italy", "it", "39"},
            {"Japan", "jp", "81"},
            {"Kazakhstan", "kz", "7"},
            {"Korea", "kr", "82"},
            {"Laos", "la", "856"},
            {"Macau", "mo", "853"},
            {"Malaysia", "my", "60"},
            {"Mexico", "mx", "52"},
            {"Mongolia", "mn", "976"},
            {"Myanmar", "mm", "95"},
            {"Netherlands", "nl", "31"},
            {"New Zealand", "nz", "64"},
            {"Norway", "no", "47"},
            {"Pakistan", "pk", "92"},
            {"Philippines", "ph", "63"},
            {"Poland", "pl", "48"},
            {"Portugal", "pt", "351"},
            {"Russia", "ru", "7"},
            {"Saudi Arabia", "sa", "966"},
            {"Singapore", "sg", "65"},
            {"South Africa", "za", "27"},
            {"Spain", "es", "34"},
            {"Sweden", "se", "46"},
            {"Switzerland", "ch", "41"},
            {"Taiwan", "tw", "886"},
            {"Thailand", "th", "66"},
            {"Turkey", "tr", "90"},
            {"United Arab Emirates", "ae", "971"},
            {"United Kingdom", "gb", "44"},
            {"United States", "us", "1"},
            {"Vietnam", "vn", "84"},
    };

    private String name;
    private String nameCode;
    private String phoneCode;
    private String headLetter;

    public CountryCode(String name, String nameCode, String phoneCode) {
        this.name = name;
        this.nameCode = nameCode;
        this.phoneCode = phoneCode;
        // The name must be non-empty: substring(0, 1) throws on an empty string, and a null name
        // throws as well. For "Hong Kong" the head letter is "H". toUpperCase uses the default
        // locale.
        this.headLetter = name.substring(0, 1).toUpperCase();
    }

    /**
     * The countries in the given language, grouped by upper-case head letter (the letters the side
     * bar index sends).
     */
    public static List<CountryCode> getCustomMasterCountryList(Context context, Language language) {
        // A new list is built on each call, so a caller can sort or filter it without affecting
        // later calls, and the table itself never changes.
        List<CountryCode> list = new ArrayList<>();
        // Table order is kept, so the name sort of COUNTRIES carries over and rows with the same
        // head letter stay adjacent. Dialling codes repeat, such as 1 for Canada and the United
        // States and 7 for Kazakhstan and Russia, so the phone code alone does not identify a row.
        for (String[] country : COUNTRIES) {
            list.add(new CountryCode(country[0], country[1], country[2]));
        }
        return list;
    }

    public String getName() {
        return name;
    }

    public String getNameCode() {
        return nameCode;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getHeadLetter() {
        return headLetter;
    }
}
