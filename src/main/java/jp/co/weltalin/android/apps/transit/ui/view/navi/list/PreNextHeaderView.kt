package jp.co.weltalin.android.apps.transit.ui.view.navi.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.navi.ResultInfo

/**
 * Header of the result list: the searched date and time between the earlier and later buttons,
 * and the after-final-train button. preNextIndicator counts the steps taken with the two buttons
 * (earlier -1, later +1) and is changed before their listeners run.
 */
class PreNextHeaderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    enum class HeaderType { NORMAL_SEARCH, FINAL_TRAIN, FINAL_AFTER_TRAIN, AVERAGE_SEARCH }

    var preNextIndicator = 0
    private val prevButton = Button(context).apply { setText(R.string.label_search_prev) }
    private val dateText = TextView(context)
    private val nextButton = Button(context).apply { setText(R.string.label_search_next) }
    private val afterFinalButton = Button(context).apply { setText(R.string.label_after_final) }

    init {
        orientation = HORIZONTAL
        addView(prevButton)
        addView(dateText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(nextButton)
        addView(afterFinalButton)
    }

    /**
     * An average search has no time, so it shows no earlier or later button; the after-final
     * button shows for a last-train search only.
     */
    fun update(conditionData: ConditionData, resultInfo: ResultInfo?) {
        dateText.text = String.format(
            "%d/%02d/%02d %02d:%02d",
            conditionData.year, conditionData.month, conditionData.day, conditionData.hour, conditionData.minite
        )
        val average = "True" == resultInfo?.forceAverageSearch
        prevButton.visibility = if (average) View.GONE else View.VISIBLE
        nextButton.visibility = if (average) View.GONE else View.VISIBLE
        afterFinalButton.visibility =
            if (!average && conditionData.type == 2 && !conditionData.afterFinal) View.VISIBLE else View.GONE
    }

    fun setOnClickPrevListener(listener: OnClickListener) {
        prevButton.setOnClickListener {
            preNextIndicator--
            listener.onClick(it)
        }
    }

    fun setOnClickAfterListener(listener: OnClickListener) {
        nextButton.setOnClickListener {
            preNextIndicator++
            listener.onClick(it)
        }
    }

    fun setOnClickAfterFinalListener(listener: OnClickListener) {
        afterFinalButton.setOnClickListener(listener)
    }
}
