/*
 * Plain bean for one reply to feedback, holding its text and creation date as strings, with no id
 * of its own.
 */
package ixnofen.com.kiwicommon.mode;

/**
 * 反馈回复 (feedback/reply/list)
 */
public class FeedBackReply {
    private String detail;
    private String createDate;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
