/*
 * Plain bean for one piece of user feedback: its id, its text and its creation date, with the date
 * kept as the string received rather than parsed.
 */
package ixnofen.com.kiwicommon.mode;

/**
 * 用户反馈 (feedback/list, feedback/get)
 */
public class FeedBackInfo {
    private String id;
    private String detail;
    private String createDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
