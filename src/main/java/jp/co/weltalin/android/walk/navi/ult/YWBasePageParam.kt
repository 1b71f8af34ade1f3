/*
 * Carries a login status plus page fields whose values are fixed at declaration, so two instances
 * can differ only in loginStatus. equals, hashCode and toString each walk the same seven fields,
 * so all three must change together when a field is added or removed.
 */
package jp.co.weltalin.android.walk.navi.ult

/**
 * ページ基本パラメータ
 *
 * @property loginStatus ログインステータスlogin or logout
 * @property mtestID mtest_id
 * @property layerName 紐づくレイヤー名
 * @property appLaunchFirstTime アプリ初回起動時刻
 * @property appLaunchLastTime アプリ前回起動時刻
 * @property appLaunchTime アプリ累計起動回数
 * @property appLaunchFirstVer アプリ初回起動時バージョン
 */
class YWBasePageParam(
    val loginStatus: Status = Status.LOGOUT
) {
    val mtestID: String = ""
    val layerName: String = "map"
    val appLaunchFirstTime: String = ""
    val appLaunchLastTime: String = ""
    val appLaunchTime: String = ""
    val appLaunchFirstVer: String = ""

    /**
     * Compares field by field and stops at the first mismatch; since the other fields are
     * constant, the result in practice follows loginStatus alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is YWBasePageParam) return false

        if (loginStatus != other.loginStatus) return false
        if (mtestID != other.mtestID) return false
        if (layerName != other.layerName) return false
        if (appLaunchFirstTime != other.appLaunchFirstTime) return false
        if (appLaunchLastTime != other.appLaunchLastTime) return false
        if (appLaunchTime != other.appLaunchTime) return false
        if (appLaunchFirstVer != other.appLaunchFirstVer) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same field order as equals, folded with the factor 31, so equal objects always
        // hash alike.
        var result = loginStatus.hashCode()
        result = 31 * result + mtestID.hashCode()
        result = 31 * result + layerName.hashCode()
        result = 31 * result + appLaunchFirstTime.hashCode()
        result = 31 * result + appLaunchLastTime.hashCode()
        result = 31 * result + appLaunchTime.hashCode()
        result = 31 * result + appLaunchFirstVer.hashCode()
        return result
    }

    override fun toString(): String {
        // loginStatus prints as the enum name, such as LOGIN, not as its value "login".
        return "YWBasePageParam(loginStatus=$loginStatus, " +
                "mtestID=$mtestID, layerName=$layerName, " +
                "appLaunchFirstTime=$appLaunchFirstTime, " +
                "appLaunchLastTime=$appLaunchLastTime, " +
                "appLaunchTime=$appLaunchTime, appLaunchFirstVer=$appLaunchFirstVer)"
    }

    /**
     * value holds the lowercase text of each status, separate from the constant name.
     */
    enum class Status(
        val value: String
    ) {
        LOGIN("login"),
        LOGOUT("logout")
    }
}
