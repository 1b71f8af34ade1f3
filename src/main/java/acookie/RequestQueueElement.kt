package acookie

import android.content.Context
import jp.co.weltalin.android.ads.acookie.domain.entity.ModeEntity

/**
 * Request Queueのクラス
 *
 * @property context コンテキスト
 * @property mode mode
 * @property priority 優先度
 */
internal data class RequestQueueElement(
    val context: Context,
    val mode: ModeEntity,
    val priority: Int
)
