/*
 * Custom LinearLayout that inflates view_syrorex_off_peak into itself at construction. In the
 * layout editor it uses a plain inflate; otherwise it uses a data-binding inflate that fills
 * binding, which callers use to reach the child views.
 */
package jp.co.weltalin.android.apps.transit.ui.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import app.databinding.LinearLayoutBinding2
import jp.co.weltalin.android.apps.transit.R

@StabilityInferred(parameters = 0)
class OffPeakSyrorexView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : LinearLayout(context, attrs, defStyleAttr) {
    lateinit var binding: LinearLayoutBinding2

    init {
        // In edit mode binding is never assigned, so reading it there throws
        // UninitializedPropertyAccessException.
        if (isInEditMode) {
            inflate(context, R.layout.view_syrorex_off_peak, this)
        } else {
            val layoutInflater = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(layoutInflater, R.layout.view_syrorex_off_peak, this, true)
        }
    }
}
