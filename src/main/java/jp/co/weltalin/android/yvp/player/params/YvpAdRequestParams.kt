package jp.co.weltalin.android.yvp.player.params

import java.io.Serializable

/**
 * 広告再生する際のパラメータを保持します。
 *
 * @param adTagUrl 広告URL
 */
open class YvpAdRequestParams(val adTagUrl: String) : Serializable
