/*
 * Describes one drug with an id, a generic name, an English name, a head letter and a list of
 * code-and-value properties.
 */
package com.prilavo.kiwi_common.entity;

import java.util.List;

public class MedicationInfo {
    private String id;
    private String genericName;
    private String englishName;
    /**
     * Taken as given with the rest of the data; unlike CountryCode, nothing here derives it from a
     * name.
     */
    private String headLetter;
    private List<MedicationProperty> drugProperties;

    public String getId() {
        return id;
    }

    public String getGenericName() {
        return genericName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getHeadLetter() {
        return headLetter;
    }

    public List<MedicationProperty> getDrugProperties() {
        return drugProperties;
    }
}
