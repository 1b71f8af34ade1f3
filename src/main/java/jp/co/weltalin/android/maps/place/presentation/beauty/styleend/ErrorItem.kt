package jp.co.weltalin.android.maps.place.presentation.beauty.styleend

import android.view.View
import android.widget.TextView
import bb.BaseItem
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.presentation.common.errorcase.ErrorCase
import v9.setVisible

/** The style page's error row: its message and, unless the style is gone, a retry that loads it again. */
internal class ErrorItem(private val fragment: StyleEndFragment, errorCase: ErrorCase) : BaseItem<ErrorCase>(errorCase) {
    override val layoutId: Int = R.layout.layout_error_case

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.error_message).setText(R.string.err_msg_basic)
        view.findViewById<View>(R.id.retry_button).apply {
            setVisible(model != ErrorCase.ErrorUnavailable)
            setOnClickListener { fragment.retry() }
        }
    }
}
