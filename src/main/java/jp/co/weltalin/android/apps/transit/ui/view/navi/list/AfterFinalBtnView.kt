package jp.co.weltalin.android.apps.transit.ui.view.navi.list

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import jp.co.weltalin.android.apps.transit.R

/**
 * Button under a last-train result that searches the routes after the last train.
 */
class AfterFinalBtnView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val afterFinalButton = Button(context).apply { setText(R.string.label_after_final) }

    init {
        addView(afterFinalButton, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnClickAfterFinalListener(listener: OnClickListener) {
        afterFinalButton.setOnClickListener(listener)
    }
}
