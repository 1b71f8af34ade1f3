/*
 * Shows a non-draggable bottom sheet that lists a spot's reservation options, then sends a
 * one-time view log. bindViews turns reservationInfo into ReservationItem rows, with the official
 * reservation first and then each cp reservation, and wires each row to click listeners that point
 * back at this dialog. onStart reads the same reservationInfo to number reservation and notice
 * links in that row order. It sends them, with a header section, through the parent view model's
 * dialog section, whose flag keeps the log from going out again.
 */
package jp.co.weltalin.android.maps.place.presentation.poiend.dialog

import adapter.ItemAdapter
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseBottomSheetDialogFragment
import databinding.GeneralPoiReservationDialogBottomSheetBinding
import delegate.FragmentArgumentProperty
import ext.bind
import item.ReservationItem
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.domain.model.place.GeneralPoiReservationInfo
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndViewModel
import logdata.ClickLogSection
import logspace.LogSpace
import logutil.clickLogSectionOf
import section.DialogLogSection

/**
 * 一般スポット詳細画面のボトムシートです。
 */
class GeneralPoiReservationDialog : BaseBottomSheetDialogFragment<GeneralPoiReservationDialogBottomSheetBinding>() {
    /**
     * Scoped to the parent fragment, so this dialog shares the parent's PoiEndViewModel and the
     * dialog section whose flag onStart checks.
     */
    private val viewModel: PoiEndViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private var adapter: ItemAdapter? = null
    override val layoutId = R.layout.general_poi_reservation_dialog_bottom_sheet
    /**
     * Read by both bindViews and onStart, which treat its official entry and its cp list as
     * optional.
     */
    var reservationInfo : GeneralPoiReservationInfo by FragmentArgumentProperty(null)

    override fun bindViews(binding: GeneralPoiReservationDialogBottomSheetBinding) {
        bottomSheetBehavior?.isDraggable = false

        val btnText = getString(R.string.common_btn_reservation)
        binding.btnReserveText.text = btnText

        // The row list is built only while currentBinding is non-null.
        currentBinding?.let { holder ->
            adapter = ItemAdapter().also {
                holder.recyclerView.adapter = it
            }
            // The divider is added only when a context is attached; if the drawable can't be
            // loaded, the decoration keeps its default divider.
            context?.let { contextNotNull ->
                DividerItemDecoration(contextNotNull, LinearLayoutManager.VERTICAL).apply {
                    ContextCompat.getDrawable(contextNotNull, R.drawable.nv_place_line_divider_h)?.let { drawable ->
                        setDrawable(drawable)
                    }
                }
            }?.let(holder.recyclerView::addItemDecoration)
            holder.recyclerView.bind(top = 0, bottom = 0)
            adapter?.run {
                val newList = mutableListOf<ReservationItem<*>>()
                // Every row shares one ad listener and one notice listener; the per-row wrappers
                // add the cp entry where one is needed.
                val adListener = AdListener(this@GeneralPoiReservationDialog)
                val noticeListener = NoticeListener(this@GeneralPoiReservationDialog)
                reservationInfo.officialReservation?.run {
                    newList.add(
                        ReservationItem(
                            data = this,
                            adClickListener = ReservationAdListener(adListener, this@GeneralPoiReservationDialog),
                            reservationNoticeClickListener = NoticeClickListener(noticeListener, this@GeneralPoiReservationDialog)
                        )
                    )
                }
                // Cp rows follow the official row in list order, so an official entry plus two cp
                // entries gives three rows with the official one at index 0; a null cp list adds
                // no rows.
                newList.addAll(reservationInfo.cpReservations?.map {
                    ReservationItem(
                        data = it,
                        adClickListener = CpReservationAdListener(adListener, this@GeneralPoiReservationDialog, it),
                        reservationNoticeClickListener = NoticeLinkListener(noticeListener, this@GeneralPoiReservationDialog, it)
                    )
                } ?: emptyList())
                // If both sources are absent, an empty list is submitted.
                submitItems(newList)
            }
        }

        // The reserve button only closes the sheet.
        binding.btnReserve.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()

        val section = viewModel.dialogSection
        val info = reservationInfo
        // 表示ログは一度だけ送る
        if (!section.isViewLogSent) {
            section.isViewLogSent = true
            // The sections go out in the order Reservation, Notice, Header.
            val logList = ArrayList<ClickLogSection>()
            val reservationLinks = ArrayList<Any>()
            val noticeLinks = ArrayList<Any>()
            val official = info.officialReservation
            if (official != null) {
                // Official links take index 0 and the label "official".
                DialogLogSection.addReservationLinks(reservationLinks, official.reservation, 0, "official")
                DialogLogSection.addNoticeLinks(noticeLinks, official.contact, 0, "official")
            }
            // 公式予約のリンクがある場合、CP予約のリンク番号はその後ろから振る
            val reservationOffset = if (official?.reservation != null) 1 else 0
            val noticeOffset = if (official?.contact != null) 1 else 0
            // Example: the official entry has a reservation but no contact, so reservationOffset
            // is 1 and noticeOffset is 0; the first cp gets reservation index 1 and notice index
            // 0, and the second gets 2 and 1. Cp links are labeled with cpName.
            info.cpReservations?.forEachIndexed { index, cpReservation ->
                val cpName = cpReservation.cpName
                DialogLogSection.addReservationLinks(reservationLinks, cpReservation.reservation, reservationOffset + index, cpName)
                DialogLogSection.addNoticeLinks(noticeLinks, cpReservation.contact, index + noticeOffset, cpName)
            }
            logList.add(ClickLogSection.withLinks(clickLogSectionOf(LogSpace.Reservation), reservationLinks))
            logList.add(ClickLogSection.withLinks(clickLogSectionOf(LogSpace.Notice), noticeLinks))
            logList.add(clickLogSectionOf(LogSpace.Header))
            section.sendViewLog(logList, false)
        }
    }

    companion object
}
