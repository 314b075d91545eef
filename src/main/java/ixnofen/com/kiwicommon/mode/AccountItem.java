/*
 * Plain bean for a user record, filled and read through its getters and setters, with no logic of
 * its own.
 */
package ixnofen.com.kiwicommon.mode;

/**
 * 用户信息 (user/get): gender 1 male, 0 female; weight in kg; birthDay the year of birth.
 */
public class AccountItem {
    private String id;
    private String userName;
    private String mobilePhone;
    /**
     * Boxed types let gender and weight stay null when the record carries no value, where int and
     * double would silently read as zero.
     */
    private Integer gender;
    private Double weight;
    /**
     * Kept as the string received, with no parsing or range check.
     */
    private String birthDay;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }
}
