package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.notice

import android.view.View
import id.NoticeItem
import jp.co.weltalin.android.maps.place.common.widget.extv.ExpandableText
import logdata.ClickLogSection
import u5.ItemAdapter
import v9.items
import ya.PoiNotice

/** A tap on a notice's image: logged with the notice's id. */
class NoticeClickListener(
    private val fragment: PoiEndNoticeFragment,
    private val notice: PoiNotice,
    private val adapter: ItemAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.logger?.send(listOf(ClickLogSection("img", listOf(mapOf("tgt_id" to notice.id)))), false)
    }
}

/** The text of the notice at [index] opened or folded: an opened text is logged with its rank. */
class NoticeToggleListener(private val fragment: PoiEndNoticeFragment, private val index: Int) :
        (ExpandableText.State) -> Unit {
    override fun invoke(state: ExpandableText.State) {
        if (state.isExpand) {
            fragment.logger?.send(listOf(ClickLogSection("notice", listOf(index + 1))), false)
        }
    }
}

/** A tap on the folded text of the notice at [index]: opens the whole text. */
class NoticeLinkListener(
    private val fragment: PoiEndNoticeFragment,
    private val index: Int,
    private val adapter: ItemAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        val item = adapter.items[index] as NoticeItem
        if (item.viewData.text.state.isExpand) return
        item.viewData.text.state = ExpandableText.State.EXPAND
        adapter.notifyItemChanged(index)
        item.toggleListener(ExpandableText.State.EXPAND)
    }
}
