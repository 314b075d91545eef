/*
 * Entry for the indexablerv list. The library reads the index field through getFieldIndexBy and
 * writes back the pinyin it derives, and the index field and the displayed name are the same nick
 * field.
 */
package ixnofen.com.kiwicommon.mode;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * 索引列表的一项, indexed by its name.
 */
public class UserEntity implements IndexableEntity {
    private String nick;
    private String pinyin;

    public UserEntity() {
    }

    public UserEntity(String nick) {
        this.nick = nick;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    @Override
    public String getFieldIndexBy() {
        return nick;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // Setting the index field overwrites nick, since the two are one field.
        this.nick = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPinyin() {
        return pinyin;
    }
}
