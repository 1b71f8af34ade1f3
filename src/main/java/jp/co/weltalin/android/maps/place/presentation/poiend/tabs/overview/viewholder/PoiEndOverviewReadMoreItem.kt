/*
 * A list item showing a tappable "see all" row, optionally followed by a parenthesised count
 * worded either as content or as people. Margins given in dp are converted to pixels on first use
 * during bind and applied to the root view's layout params, and each click invokes the supplied
 * callback. Any two such items compare as equal in both identity and content.
 */
package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.viewholder

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.databinding.ViewDataBinding
import item.ViewBindingItem
import jp.co.weltalin.android.apps.transit.R
import databinding.ViewItemPoiEndOverviewReadMoreBinding
import adapter.Item
import util.DimensionUtils

class PoiEndOverviewReadMoreItem (
    val count: Int? = null,
    val countXLT: CountXLT = CountXLT.CONTENT,
    private val horizontalMarginDp: Int = 0,
    private val topMarginDp: Int = 0,
    private val bottomMarginDp: Int = 0,
    val onClick: () -> Unit,
) : ViewBindingItem() {

    override val layoutRes: Int
        get() = R.layout.view_item_poi_end_overview_read_more

    override fun isItemTheSame(other: Item): Boolean {
        return other is PoiEndOverviewReadMoreItem
    }

    /**
     * Count, margins and callback are ignored, so a new count alone does not mark the item as
     * changed.
     */
    override fun isContentTheSame(other: Item): Boolean {
        return other is PoiEndOverviewReadMoreItem
    }

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)

        val b = binding as ViewItemPoiEndOverviewReadMoreBinding

        b.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            marginStart = horizontalMarginPx
            marginEnd = horizontalMarginPx
            topMargin = topMarginPx
            bottomMargin = bottomMarginPx
        }

        var text = context.getString(R.string.common_see_all)
        count?.let { num ->
            val add = when (countXLT) {
                CountXLT.CONTENT -> context.getString(R.string.common_content_counts, num)
                CountXLT.PEOPLE -> context.getString(R.string.common_people_counts, num)
            }
            // Example: count 3 with CONTENT appends the content-count string formatted with 3,
            // inside full-width parentheses.
            text += "（${add}）"
        }
        b.textView.text = text
        b.root.setOnClickListener { onClick() }
    }

    /**
     * Lazy so the context is read only on first access, which happens inside bind.
     */
    private val horizontalMarginPx by lazy {
        DimensionUtils.dpToPx(horizontalMarginDp, context)
    }

    private val topMarginPx by lazy {
        DimensionUtils.dpToPx(topMarginDp, context)
    }

    private val bottomMarginPx by lazy {
        DimensionUtils.dpToPx(bottomMarginDp, context)
    }

    enum class CountXLT {
        CONTENT, PEOPLE
    }
}
