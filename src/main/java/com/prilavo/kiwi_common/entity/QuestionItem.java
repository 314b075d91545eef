/*
 * Holds one survey question with its options and is Parcelable, so it can be passed between
 * Android components. writeToParcel and the Parcel constructor handle the same eight fields in the
 * same order. The options are written as a typed list and rebuilt through QuestionOption.CREATOR.
 */
package com.prilavo.kiwi_common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuestionItem implements Parcelable {
    private String id;
    private String title;
    private String quesType;
    private int quesNo;
    private int orderNum;
    private int totalQues;
    private String inputType;
    private List<QuestionOption> optionList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getQuesType() {
        return quesType;
    }

    public int getQuesNo() {
        return quesNo;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getTotalQues() {
        return totalQues;
    }

    public String getInputType() {
        return inputType;
    }

    public List<QuestionOption> getOptionList() {
        return optionList;
    }

    public QuestionItem() {
    }

    /**
     * Reads must follow the exact order of writeToParcel, because strings and ints come back by
     * position. Adding or moving a field on one side only shifts every later value.
     */
    protected QuestionItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        quesType = in.readString();
        quesNo = in.readInt();
        orderNum = in.readInt();
        totalQues = in.readInt();
        inputType = in.readString();
        // If writeTypedList wrote a null list, it comes back as null here rather than as an empty
        // list.
        optionList = in.createTypedArrayList(QuestionOption.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(quesType);
        dest.writeInt(quesNo);
        dest.writeInt(orderNum);
        dest.writeInt(totalQues);
        dest.writeString(inputType);
        dest.writeTypedList(optionList);
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    /**
     * Required by Parcelable: the system uses it to rebuild single items and arrays of items from
     * a parcel.
     */
    public static final Creator<QuestionItem> CREATOR = new Creator<QuestionItem>() {
        @Override
        public QuestionItem createFromParcel(Parcel in) {
            return new QuestionItem(in);
        }

        @Override
        public QuestionItem[] newArray(int size) {
            return new QuestionItem[size];
        }
    };
}
