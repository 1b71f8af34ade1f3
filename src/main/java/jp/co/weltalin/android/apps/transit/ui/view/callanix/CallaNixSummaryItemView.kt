/*
 * Inflates the layout of one summary row and exposes its binding publicly, so the summary adapter
 * can fill the row's views directly. Outside edit mode the binding is created with the layout
 * attached to this view. In the layout preview only a plain inflation happens, so binding stays
 * unassigned and must not be read there.
 */
package jp.co.weltalin.android.apps.transit.ui.view.callanix

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.BaseTrainRouteItemBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.CustomConstraintLayout

/**
 * One row of the fare summary list, created in code by CallaNixSummaryAdapter.
 */
class CallaNixSummaryItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CustomConstraintLayout(context, attrs, defStyle) {

    lateinit var binding: BaseTrainRouteItemBinding

    init {
        if (isInEditMode) {
            View.inflate(context, R.layout.view_fare_module_summary_item, this)
        } else {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            binding = DataBindingUtil.inflate(inflater, R.layout.view_fare_module_summary_item, this, true)
        }
    }
}
