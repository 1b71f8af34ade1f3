package jp.co.weltalin.android.walk.navi.ult

import app.yw.link.YwPageViewParam
import java.io.Serializable

/**
 * ULT(Apps)ログ関連APIのための必要なデータ
 */
interface YWCustomLoggerParameter : Serializable {
    /**
     * ページのパラメータ情報
     */
    val pageViewParam: YwPageViewParam

    /**
     * 追加インクルードパラメータ
     */
    val additionPageParam: Map<String, String>?

    /**
     * 画面名
     */
    val screenName: String
}
