package jp.co.weltalin.android.apps.transit.ui.view.melribex

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.util.DateUtils

/**
 * The train-info tab of a line's operation-info detail: one block per detail of the line, with its status
 * (in the status colour), the section it touches and its situation.
 */
class RailInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    /** Shows the line's details, newest first as the API lists them; a line without details shows none. */
    fun setMelribexData(data: MelribexData) {
        removeAllViews()
        for (detail in data.detailinfo ?: return) {
            val color = ContextCompat.getColor(context, DateUtils.getStatusColorRes(detail.statusCode))
            addText(DateUtils.getStatusText(detail), color)
            if (!TextUtils.isEmpty(detail.impactRange)) {
                addText(detail.impactRange, color)
            }
            if (!TextUtils.isEmpty(detail.situation)) {
                addText(detail.situation, null)
            }
        }
    }

    private fun addText(text: String, color: Int?) {
        val view = TextView(context)
        view.text = text
        if (color != null) {
            view.setTextColor(color)
        }
        addView(view)
    }
}
