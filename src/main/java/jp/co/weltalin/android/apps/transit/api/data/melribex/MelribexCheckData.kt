package jp.co.weltalin.android.apps.transit.api.data.melribex

import java.io.Serializable
import jp.co.weltalin.android.apps.transit.api.data.MelribexData

/**
 * 運行情報の有無を全エリア分まとめて返す API のレスポンス。
 */
data class MelribexCheckData(
    @JvmField val detail: List<MelribexData>?
) : Serializable
