package jp.co.weltalin.android.apps.transit.ui.view.melribex

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexCgmInfoVoteData
import jp.co.weltalin.android.apps.transit.util.MelribexCgmManager.DelayType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import melribex.ActionClickListener

/**
 * The users' posts about a line: how many reported each delay type in a direction, one button a type to report it.
 * Hidden until the first votes come.
 */
class CgmView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** Hears a tap on a type's button: the type, and whether the report goes without asking first. */
    var voteListener: ((DelayType, Boolean) -> Unit)? = null

    private val timeText = TextView(context)

    private val buttons = DelayType.values().associateWith { type ->
        Button(context).apply {
            tag = type
            setOnClickListener(ActionClickListener(0, this@CgmView, this))
        }
    }

    init {
        orientation = VERTICAL
        visibility = GONE
        addView(timeText)
        buttons.values.forEach { addView(it) }
    }

    /** A tap on the button [view] of a delay type. */
    fun handleClick(view: View, voteNow: Boolean) {
        voteListener?.invoke(view.tag as DelayType, voteNow)
    }

    /** Shows the counts of [data] as of [time], the button of the most reported type [delayType] selected. */
    fun setVotes(data: MelribexCgmInfoVoteData, time: Calendar?, delayType: String?) {
        visibility = VISIBLE
        timeText.text = time?.let {
            context.getString(R.string.melribex_cgm_vote_time, SimpleDateFormat("HH:mm", Locale.JAPAN).format(it.time))
        }
        val results = data.melribexCgmItems?.results.orEmpty()
        for ((type, button) in buttons) {
            val count = results.filter { DelayType.of(it.delayType) == type }.sumOf { it.count }
            button.text = context.getString(R.string.melribex_cgm_vote_button, context.getString(labelOf(type)), count)
            button.isSelected = type.code == delayType
        }
    }

    companion object {
        /** The store page of the posting app. */
        const val APP_ID = "market://details?id=jp.co.weltalin.android.apps.transit"

        /** The words of a delay type. */
        @JvmStatic
        fun labelOf(type: DelayType): Int = when (type) {
            DelayType.Normal -> R.string.melribex_cgm_normal
            DelayType.Within10Min -> R.string.melribex_cgm_within_10min
            DelayType.Within30Min -> R.string.melribex_cgm_within_30min
            DelayType.Over30Min -> R.string.melribex_cgm_over_30min
            DelayType.Suspended -> R.string.melribex_cgm_suspended
        }
    }
}
