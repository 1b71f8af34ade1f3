package jp.co.weltalin.android.apps.transit.ui.view.spot

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * 駅情報画面のリアルタイム混雑表示の枠
 */
class RealTimeCongestionContentView : LinearLayout {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
