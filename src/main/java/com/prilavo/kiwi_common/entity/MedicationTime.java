/*
 * Holds one dose time: id, time string and dosage. The no-argument constructor leaves all three
 * null, and the three-argument one sets them. After that only the time and the dosage can change,
 * because the id has no setter.
 */
package com.prilavo.kiwi_common.entity;

public class MedicationTime {
    private String id;
    private String medicationTime;
    private String dosage;

    public MedicationTime() {
    }

    public MedicationTime(String id, String medicationTime, String dosage) {
        this.id = id;
        this.medicationTime = medicationTime;
        this.dosage = dosage;
    }

    public String getId() {
        return id;
    }

    public String getMedicationTime() {
        return medicationTime;
    }

    public void setMedicationTime(String medicationTime) {
        this.medicationTime = medicationTime;
    }

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }
}
