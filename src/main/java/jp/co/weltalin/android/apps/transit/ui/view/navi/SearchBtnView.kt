package jp.co.weltalin.android.apps.transit.ui.view.navi

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import jp.co.weltalin.android.apps.transit.R

/**
 * The buttons under a result: search again and change the conditions.
 */
class SearchBtnView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val researchButton = Button(context).apply { setText(R.string.label_research) }
    private val editCondButton = Button(context).apply { setText(R.string.label_edit_condition) }

    init {
        orientation = HORIZONTAL
        addView(researchButton, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(editCondButton, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setOnClickResearchListener(listener: OnClickListener) {
        researchButton.setOnClickListener(listener)
    }

    fun setOnClickEditCondListener(listener: OnClickListener) {
        editCondButton.setOnClickListener(listener)
    }
}
