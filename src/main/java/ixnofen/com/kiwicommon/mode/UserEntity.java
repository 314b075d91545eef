package ixnofen.com.kiwicommon.mode;

/**
 * 索引列表的一项
 */
public class UserEntity {
    private String nick;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
