/*
 * Custom RelativeLayout row that inflates list_item_syrorex into itself and is then filled through
 * updateContent. Outside the layout editor, construction creates binding through data binding.
 * updateContent writes the line and period texts and shows or collapses the forecast view.
 */
package jp.co.weltalin.android.apps.transit.ui.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import app.databinding.TripleTextBinding
import jp.co.weltalin.android.apps.transit.R

@StabilityInferred(parameters = 0)
class SyrorexDetailItemView : RelativeLayout {
    /**
     * Passes null attributes and a default style of 0 to the full constructor, so only the
     * layout's own attributes apply.
     */
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (isInEditMode) {
            inflate(context, R.layout.list_item_syrorex, this)
        } else {
            val layoutInflater = LayoutInflater.from(context)
            // attachToRoot is true, so the inflated views become children of this row.
            binding = DataBindingUtil.inflate(layoutInflater, R.layout.list_item_syrorex, this, true)
        }
    }

    lateinit var binding: TripleTextBinding
    /**
     * binding must be initialized, so this is not for edit mode. The forecast view takes no space
     * when isSyrorex is false.
     */
    fun updateContent(line: String?, period: String?, isSyrorex: Boolean) {
        // A null line or period leaves the TextView empty.
        binding.thirdText.text = line
        binding.secondText.text = period
        val forecast = binding.forecast
        forecast.visibility = if (isSyrorex) View.VISIBLE else View.GONE
    }
}
