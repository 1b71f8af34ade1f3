package jp.co.weltalin.android.apps.transit.ui.view.melribex

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.util.Calendar
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexCgmInfoVoteData
import jp.co.weltalin.android.apps.transit.util.DateUtils

/**
 * The train-info tab of a line's operation-info detail: one block per detail of the line, with its status
 * (in the status colour), the section it touches and its situation; under them the users' votes (CgmView).
 */
class RailInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val statusLayout = LinearLayout(context).apply { orientation = VERTICAL }

    /** The users' votes on how the line runs in the shown direction. */
    val cgmView = CgmView(context)

    init {
        orientation = VERTICAL
        addView(statusLayout)
        addView(cgmView)
    }

    /** Shows the line's details, newest first as the API lists them; a line without details shows none. */
    fun setMelribexData(data: MelribexData) {
        statusLayout.removeAllViews()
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

    /**
     * Shows the votes [voteData] as of [time], the most reported [delayType] marked. The second value (the
     * operation-info detail passes none) is not shown.
     */
    fun updateVoteInfo(voteData: MelribexCgmInfoVoteData, unused: Any?, time: Calendar?, delayType: String?) {
        cgmView.setVotes(voteData, time, delayType)
    }

    private fun addText(text: String, color: Int?) {
        val view = TextView(context)
        view.text = text
        if (color != null) {
            view.setTextColor(color)
        }
        statusLayout.addView(view)
    }
}
