package ads.model

class AdErrorInfo
/**
 * コンストラクタ
 *
 * @param code    エラーコード
 * @param message エラーメッセージ
 */
(val code: Int, val message: String?) {
    /**
     * 文字列変換
     *
     * @return 文字列形式
     */
    override fun toString(): String {
        // A null message is printed as the literal text null.
        return "YJAdSdkErrorInfo{" + "Code=" + code + ", Message='" + message + '\'' + '}'
    }
}
