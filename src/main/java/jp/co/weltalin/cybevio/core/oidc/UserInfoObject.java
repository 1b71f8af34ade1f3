package jp.co.weltalin.cybevio.core.oidc;

/**
 * UserInfo APIから取得したユーザー情報です。DataManager が JSON にして暗号化保存します。
 */
public class UserInfoObject {
    private String yid;
    private String nickname;

    public UserInfoObject() {
    }

    public UserInfoObject(String yid) {
        this.yid = yid;
    }

    public String getYid() {
        return yid;
    }

    public String b() {
        return getYid();
    }

    /** The nickname the UserInfo API answered, or null without one. */
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
