/*
 * Holds a user's profile: id, name, phone and unionId, an avatar path, an int gender, a birth
 * date, float height and weight, disease type and diagnosis date, an int level, a healthCoin count
 * and an expiry date.
 */
package com.prilavo.kiwi_common.entity;

public class UserInfo {
    private String id;
    private String userName;
    private String mobilePhone;
    private String unionId;
    private String avatar;
    /**
     * Kept as an int, and the class assigns no meaning to its values.
     */
    private int gender;
    private String birthDay;
    private float height;
    private float weight;
    private String diseaseType;
    private String diagnoseDate;
    private int level;
    /**
     * An int count with no setter, so it cannot change through this class.
     */
    private int healthCoin;
    private String expiryDate;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public float getHeight() {
        return height;
    }

    public float getWeight() {
        return weight;
    }

    public String getDiseaseType() {
        return diseaseType;
    }

    public String getDiagnoseDate() {
        return diagnoseDate;
    }

    public int getLevel() {
        return level;
    }

    public int getHealthCoin() {
        return healthCoin;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
