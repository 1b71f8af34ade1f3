package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.viewholder

import adapter.Item
import android.view.View
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.R

/**
 * A row of the overview tab's menu, designer and style sections in [layoutRes]: [text] and [subText] in its
 * text_view and sub_text_view (a loading row has neither); a tap runs [onClick]. In the tab's grid it takes
 * [span] columns, or the whole line when [span] is 0.
 */
class PoiEndOverviewTextItem(
    private val layoutRes: Int,
    private val text: String? = null,
    private val subText: String? = null,
    private val span: Int = 0,
    private val onClick: (() -> Unit)? = null,
) : Item() {

    override val layoutId: Int
        get() = layoutRes

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.text_view)?.text = text
        view.findViewById<TextView>(R.id.sub_text_view)?.text = subText
        view.setOnClickListener(onClick?.let { click -> View.OnClickListener { click() } })
    }

    override fun getSpanSize(spanCount: Int, position: Int): Int = if (span > 0) span else spanCount
}
