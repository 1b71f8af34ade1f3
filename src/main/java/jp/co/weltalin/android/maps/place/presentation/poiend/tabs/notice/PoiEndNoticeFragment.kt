/*
 * Shows a place's notices in a RecyclerView and can scroll to one chosen notice. onBind installs
 * an ItemAdapter, and observeData then turns each PoiNotice from the parent's shared view model
 * into a NoticeItem with click, toggle and link listeners and replaces the adapter's items. It
 * also adds click-log sections, which onResume sends before it sets the current screen name. A
 * scroll request from the notice tab's event stream that arrives before the list has items is kept
 * in pendingNoticeId and replayed after the next list update.
 */
package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.notice

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.common.widget.extv.ExpandableText
import jp.co.weltalin.android.maps.place.domain.model.place.PoiEndTab
import jp.co.weltalin.android.maps.place.presentation.bridge.HostType
import jp.co.weltalin.android.maps.place.presentation.poiend.getPoiEndViewModel
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.PlacePoiEndEvent
import ta.FragmentPoiEndNoticeBinding
import u5.ItemAdapter
import ya.PoiNotice
import id.NoticeItem
import jd.NoticeViewData
import cg.PoiEndPresenterFactory
import config.HostConfig
import lc.LogScreenNames
import mb.ClickLogItem
import mb.ClickLogSection
import v9.items
import w9.DateFormatHolder
import bb.BaseBindingFragment

class PoiEndNoticeFragment : BaseBindingFragment<FragmentPoiEndNoticeBinding>() {

    private val layoutRes = R.layout.fragment_poi_end_notice

    /**
     * Lazy because requireParentFragment only works once the fragment is attached; the view model
     * is shared with the parent fragment.
     */
    private val poiEndViewModel by lazy { getPoiEndViewModel(requireParentFragment()) }

    /**
     * Scoped to the parent fragment, so the same NoticeViewModel instance is returned while that
     * parent lives, and the factory seeds it with the shared log data.
     */
    private val viewModel: NoticeViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { NoticeViewModel.Factory(poiEndViewModel.logState.logData) }
    )

    private val poiEndTabHolder by lazy {
        PoiEndPresenterFactory.create(this, poiEndViewModel.poiEndId)
    }

    /**
     * Notice id whose scroll could not run yet because the adapter was missing or empty; it is
     * cleared once replayed.
     */
    private var pendingNoticeId: String? = null

    override fun isHostSupported() = HostConfig.hostType == HostType.YMap

    override val layoutId = layoutRes

    /**
     * バインディングの作成処理
     * @param binding bindingインスタンス
     */
    override fun onBind(binding: FragmentPoiEndNoticeBinding) {
        // The logger must be set here, before onResume calls sendLog.
        viewModel.logBuilder.logger = logger
        val adapter = ItemAdapter()
        binding.recyclerView.apply {
            this.adapter = adapter
            itemAnimator = null
            addItemDecoration(NoticeItemDecoration(context))
        }
    }

    override fun observeData() {
        poiEndViewModel.notices.observe(viewLifecycleOwner, Observer<List<PoiNotice>> { noticeList ->
            val adapter = binding?.recyclerView?.adapter as? ItemAdapter ?: return@Observer
            // The index is the notice's position in the full list, and the toggle and link
            // listeners are given it.
            val list = noticeList.mapIndexed { index, notice ->
                val context = requireContext()
                // 日付のformat
                val updatedDate = notice.date?.let { date ->
                    buildString {
                        // A notice with no date gets an empty string instead of this label, which
                        // is the label, " : ", then the formatted date.
                        append(context.getString(R.string.poi_info_notice_updated_date)).append(" : ")
                        append(DateFormatHolder.formatter.format(date))
                    }
                } ?: ""

                // id, タイトル, サブタイトル, 画像URL, 更新日, テキスト
                val contentData = NoticeViewData(
                    notice.id,
                    notice.title,
                    notice.subtitle,
                    notice.imageUrl,
                    updatedDate,
                    ExpandableText.Content(notice.body, 3)
                )

                val clickListener = NoticeClickListener(this@PoiEndNoticeFragment, notice, adapter)

                val toggleListener = NoticeToggleListener(this@PoiEndNoticeFragment, index)

                val linkListener = NoticeLinkListener(this@PoiEndNoticeFragment, index, adapter)

                NoticeItem(contentData, clickListener, toggleListener, linkListener)
            }

            adapter.setItems(list)
            // This runs after setItems, so the lookup in scrollToNotice sees the new items. The id
            // is cleared so it is replayed only once.
            pendingNoticeId?.let {
                scrollToNotice(noticeId = it)
                pendingNoticeId = null
            }

            // ログ
            if (noticeList.isNotEmpty()) {
                viewModel.logBuilder.sections.run {
                    // タイル画像
                    if (noticeList.any { it.imageUrl.isNotEmpty() }) {
                        // Only notices with an image URL are listed, each keyed by its id.
                        add(ClickLogSection("notice", "img", noticeList.mapNotNull {
                            if (it.imageUrl.isEmpty()) return@mapNotNull null
                            ClickLogItem(objParams = mapOf("tgt_id" to it.id))
                        }))
                    }
                    // notice文本
                    if (noticeList.any { it.body.isNotEmpty() }) {
                        // The rank is 1-based and taken from the full list. If the notices at
                        // positions 0 and 2 have bodies, the ranks are 1 and 3.
                        add(ClickLogSection("notice", "notice", noticeList.mapIndexedNotNull { index, item ->
                            if (item.body.isEmpty()) return@mapIndexedNotNull null
                            ClickLogItem(rank = index + 1)
                        }))
                    }
                }
            }
        })

        // If the map has no NOTICE entry, no scroll events are observed.
        val noticeEvent = poiEndTabHolder.events[PoiEndTab.NOTICE]
        noticeEvent?.observe(viewLifecycleOwner, Observer { event: PlacePoiEndEvent ->
            when (event) {
                is PlacePoiEndEvent.Notice -> scrollToNotice(noticeId = event.selectedNoticeId)
                else -> {}
            }
        })
    }

    override fun onResume() {
        super.onResume()
        viewModel.logBuilder.sendLog()
        LogScreenNames.currentScreen = "notice"
    }

    /**
     * 指定されたお知らせの位置までスクロールする。一覧がまだ無い場合は保留する
     */
    private fun scrollToNotice(noticeId: String) {
        val adapter = binding?.recyclerView?.adapter as? ItemAdapter
        if (adapter == null) {
            pendingNoticeId = noticeId
            return
        }
        // With no adapter or an empty list, the request is stored and not dropped.
        if (adapter.itemCount <= 0) {
            pendingNoticeId = noticeId
            return
        }
        // If no item has the id, nothing happens and the request is not stored. Otherwise an
        // offset of 0 puts that item at the top.
        val index = adapter.items.filterIsInstance<NoticeItem>().indexOfFirst { it.viewData.id == noticeId }
        if (index > -1) {
            binding?.recyclerView?.layoutManager?.let { (it as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0) }
        }
    }
}
