/*
 * Holds one answer option: a name, a value and an int checked that setChecked changes in place. It
 * is Parcelable so that QuestionItem can write its option list with writeTypedList.
 */
package com.prilavo.kiwi_common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionOption implements Parcelable {
    private String name;
    private String value;
    private int checked;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public QuestionOption() {
    }

    /**
     * Reads name, value and checked in the order writeToParcel writes them. Changing the order on
     * one side without the other mixes up the fields.
     */
    protected QuestionOption(Parcel in) {
        name = in.readString();
        value = in.readString();
        checked = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
        dest.writeInt(checked);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuestionOption> CREATOR = new Creator<QuestionOption>() {
        @Override
        public QuestionOption createFromParcel(Parcel in) {
            return new QuestionOption(in);
        }

        @Override
        public QuestionOption[] newArray(int size) {
            return new QuestionOption[size];
        }
    };
}
