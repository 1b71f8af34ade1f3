/*
 * Builds a season-ticket fare panel for one route. bindFeature wraps the feature and dictionary in
 * a SyrorexFare and takes the route title and page parameters from its first and last fare items.
 * It then fills the inflated binding with the 1, 3 and 6 month totals and adds one vertical block
 * per fare item, with optional off-peak rows. binding is assigned only outside edit mode, so
 * bindFeature and setTotalTitle must not run in the layout preview. getRouteTitle falls back to
 * defaultTitle when the last bind found no station names.
 */
package jp.co.weltalin.android.apps.transit.ui.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import databinding.ListItemTeikiPeakTimeBinding
import app.databinding.SyrorexFareBindingBase
import dialogs.PopupClickListener
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultSyrorexFragment
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.navi.SyrorexFare

/**
 * 定期運賃表示ビュー
 */
class SyrorexView(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attr, defStyleAttr) {

    /**
     * Assigned only in init outside edit mode, so reading it in the editor preview throws because
     * it was never initialized.
     */
    lateinit var binding: SyrorexFareBindingBase

    /** 経路タイトル */
    private var routeTitle = ""

    /** デフォルトタイトル */
    var defaultTitle = ""

    /** ULTのページパラメータ */
    var ultPageParams: HashMap<String, String>? = null

    init {
        if (isInEditMode) {
            View.inflate(context, R.layout.syrorex_view, this)
        } else {
            removeAllViews()
            val inflate = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(inflate, R.layout.syrorex_view, this, true)
        }
    }

    /**
     * Returns a new full-width divider on each call, because an Android view can have only one
     * parent and each gap between rows needs its own instance.
     */
    fun createDivider(): ImageView =
        ImageView(context).apply {
            setImageResource(R.drawable.divider_horizontal_list)
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                ResourceTimeUtils.getDimensionPixelSize(R.dimen.divider_height)
            )
        }

    /**
     * 経路(Feature)の定期運賃を表示する。
     * @return 定期運賃の詳細がある場合は true
     */
    fun bindFeature(
        feature: Feature?,
        dictionary: Dictionary,
        syrorexType: SearchResultSyrorexFragment.SyrorexType
    ): Boolean {
        val fare = SyrorexFare(feature, dictionary, syrorexType)
        val fareItems = fare.details
        // The origin comes from the first fare item and the destination from the last, so the
        // title spans the whole route; an empty item list gives empty strings for all four values.
        val fromStation = fareItems.firstOrNull()?.fromStationName.orEmpty()
        val fromCode = fareItems.firstOrNull()?.fromStationCode.orEmpty()
        val toStation = fareItems.lastOrNull()?.toStationName.orEmpty()
        val toCode = fareItems.lastOrNull()?.toStationCode.orEmpty()
        // タイトル作成
        routeTitle = if (fromStation.isNotEmpty() && toStation.isNotEmpty()) {
            // Built only when both names exist; otherwise routeTitle is cleared so getRouteTitle
            // returns defaultTitle instead.
            ResourceTimeUtils.formatString(
                R.string.label_syrorex_detail_item_title,
                fromStation,
                toStation
            )
        } else {
            ""
        }
        // ページ送信パラメータ更新
        ultPageParams = hashMapOf(
            Pair("from_nm", fromStation),
            Pair("from_cd", fromCode),
            Pair("to_nm", toStation),
            Pair("to_cd", toCode)
        )
        // Fills defaultTitle only while it is still empty, so the first non-empty route title
        // stays across later binds unless a caller sets defaultTitle directly.
        if (defaultTitle.isEmpty()) {
            defaultTitle = routeTitle
        }
        // 運賃更新
        if (!fare.hasSyrorexDetails()) return false
        // The title and ultPageParams are updated even when the early return above gives false,
        // but in that case the fare views keep whatever an earlier bind showed.
        binding.apply {
            // 定期運賃合計
            syrorex1MonthText.text =
                SyrorexFare.SyrorexPriceText.priceLabel(R.string.label_no_data_hyphen, fare.totalPrice?.syrorex?.syrorex1month)
            // Like the 1 month total, a missing amount falls back to label_no_data_hyphen here,
            // while the per-item rows below use label_no_data.
            syrorex3MonthText.text =
                SyrorexFare.SyrorexPriceText.priceLabel(R.string.label_no_data_hyphen, fare.totalPrice?.syrorex?.syrorex3month)
            syrorex6MonthText.text =
                SyrorexFare.SyrorexPriceText.priceLabel(R.string.label_no_data_hyphen, fare.totalPrice?.syrorex?.syrorex6month)
            // 閑散期表示
            offPeakNote.visibility =
                if (syrorexType.isOffPeak() && fare.hasSyrorexDetails() &&
                    fare.syrorexDetails?.any { it.offPeakItems == null } == true
                ) {
                    // The note shows only for an off-peak search where at least one detail has
                    // null offPeakItems.
                    VISIBLE
                } else {
                    GONE
                }
            // Clears the blocks from any previous bind, so rebinding the same view does not stack
            // duplicates.
            syrorexDetail.removeAllViews()
            // 各定期券運賃作成
            for (syrorexFare in fareItems) {
                // Each fare item gets its own vertical block; for example, three items give three
                // blocks, each with a title, three price rows and two dividers, plus any off-peak
                // part.
                val itemLayout = LinearLayout(context)
                itemLayout.orientation = LinearLayout.VERTICAL
                // 見出し
                val title = GrayTitleBar(context, null, 3)
                title.setTitle(
                    ResourceTimeUtils.formatString(
                        R.string.label_syrorex_detail_item_title,
                        syrorexFare.fromStationName,
                        syrorexFare.toStationName
                    )
                )
                itemLayout.addView(title)
                // 予測データかどうか
                val isForecast = syrorexFare.detail?.supportedStatus == "Forecast"
                // 定期券 1 ヶ月単位
                val syrorex1Month = SyrorexDetailItemView(context).apply {
                    // The forecast flag here is per item, so only this item's rows are marked; the
                    // route-wide flag further down is computed separately.
                    updateContent(
                        context.getString(R.string.label_syrorex1),
                        SyrorexFare.SyrorexPriceText.priceLabel(R.string.label_no_data, syrorexFare.detail?.syrorex1month),
                        isForecast
                    )
                }
                // 定期券 3 ヶ月単位
                val syrorex3Month = SyrorexDetailItemView(context).apply {
                    updateContent(
                        context.getString(R.string.label_syrorex3),
                        SyrorexFare.SyrorexPriceText.priceLabel(R.string.label_no_data, syrorexFare.detail?.syrorex3month),
                        isForecast
                    )
                }
                // 定期券 6 ヶ月単位
                val syrorex6Month = SyrorexDetailItemView(context).apply {
                    updateContent(
                        context.getString(R.string.label_syrorex6),
                        SyrorexFare.SyrorexPriceText.priceLabel(R.string.label_no_data, syrorexFare.detail?.syrorex6month),
                        isForecast
                    )
                }

                itemLayout.addView(syrorex1Month)
                itemLayout.addView(createDivider())
                itemLayout.addView(syrorex3Month)
                itemLayout.addView(createDivider())
                itemLayout.addView(syrorex6Month)
                // オフピーク定期の項目を追加
                syrorexFare.offPeakItems?.let { items ->
                    itemLayout.addView(createDivider())
                    // Added only when offPeakItems is non-null; the container is emptied, then one
                    // row per item is inflated and attached to it, so an empty list leaves just
                    // the divider and an empty container.
                    val offPeakView = OffPeakSyrorexView(context, null, 0)
                    val inflater = LayoutInflater.from(offPeakView.context)
                    val itemContainer = offPeakView.binding.itemContainer
                    itemContainer.removeAllViews()
                    for (item in items) {
                        val itemBinding: ListItemTeikiPeakTimeBinding = DataBindingUtil.inflate(
                            inflater,
                            R.layout.list_item_syrorex_peak_time,
                            itemContainer,
                            true
                        )
                        // Each off-peak row shows the item's name as its label and its time as its
                        // value.
                        itemBinding.labelText.text = item.name
                        itemBinding.valueText.text = item.time
                    }
                    itemLayout.addView(offPeakView)
                }
                // The finished block is appended in fare item order, so the on-screen order
                // follows fare.details.
                syrorexDetail.addView(itemLayout)
            }
            // 予測定期券表示
            val isForecast = fareItems.isNotEmpty() && fareItems.any { it.detail?.supportedStatus == "Forecast" }
            // Shown only when some item is a forecast and some item, not necessarily the same one,
            // has no off-peak items.
            with(forecastDivider) {
                visibility = if (isForecast && fareItems.any { it.offPeakItems == null }) VISIBLE else GONE
            }
            with(forecastFareNote) {
                visibility = if (isForecast) VISIBLE else GONE
                if (isForecast) {
                    // The listener is attached only when the forecast note is shown.
                    setOnClickListener(PopupClickListener(this@SyrorexView, 1))
                }
            }
        }
        return true
    }

    /**
     * Prefers the title from the latest bindFeature, then defaultTitle, which can itself be empty.
     */
    fun getRouteTitle(): String = if (routeTitle.isNotEmpty()) routeTitle else defaultTitle

    /**
     * タイトルバーの表示文字を変更する
     */
    fun setTotalTitle(title: String?) {
        // A null title leaves the title bar text unchanged.
        title?.let { binding.titleBar.setTitle(it) }
    }
}
