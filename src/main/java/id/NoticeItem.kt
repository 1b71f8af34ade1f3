package id

import adapter.Item
import android.view.View
import android.widget.TextView
import jd.NoticeViewData
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.common.widget.extv.ExpandableText

/**
 * A row of the notice tab: the notice's title, subtitle, update date and text, folded to its collapsed lines until
 * the text is tapped ([linkListener]); [clickListener] takes taps on the image, [toggleListener] the text's new state.
 */
class NoticeItem(
    val viewData: NoticeViewData,
    private val clickListener: View.OnClickListener,
    val toggleListener: (ExpandableText.State) -> Unit,
    private val linkListener: View.OnClickListener
) : Item() {
    override val layoutId: Int = R.layout.item_poi_end_notice

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.notice_title).text = viewData.title
        view.findViewById<TextView>(R.id.notice_subtitle).text = viewData.subtitle
        view.findViewById<TextView>(R.id.notice_date).text = viewData.updatedDate
        view.findViewById<View>(R.id.notice_image).setOnClickListener(clickListener)
        view.findViewById<TextView>(R.id.notice_body).apply {
            text = viewData.text.text
            maxLines = if (viewData.text.state.isExpand) Int.MAX_VALUE else viewData.text.collapsedLines
            setOnClickListener(linkListener)
        }
    }
}
