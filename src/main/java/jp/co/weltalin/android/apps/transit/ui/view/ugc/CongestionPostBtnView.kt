package jp.co.weltalin.android.apps.transit.ui.view.ugc

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RadioButton
import congestion.report.CongestionPostTouchListener
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionData
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionLevel

/** The four congestion-level buttons of the report screen; the user's posted level is checked. */
class CongestionPostBtnView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val buttons = listOf(R.id.radio_button_lv1, R.id.radio_button_lv2, R.id.radio_button_lv3, R.id.radio_button_lv4)
        .mapIndexed { i, id -> RadioButton(context).apply { this.id = id; text = CongestionLevel.values()[i + 1].name } }

    init {
        buttons.forEach {
            it.setOnTouchListener(CongestionPostTouchListener(this))
            addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    /** Checks the button of the post's level; none while there is no post. */
    fun updateLevel(data: CongestionData?) {
        val level = CongestionLevel.fromInt(data?.content?.level)
        buttons.forEachIndexed { i, button -> button.isChecked = level.value == i + 1 }
    }
}
