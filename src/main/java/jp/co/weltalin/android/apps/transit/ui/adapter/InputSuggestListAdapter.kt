/*
 * Backs a sectioned suggestion list for station, bus stop and spot input, built once from the
 * lists passed in and an optional home/work suggestion. The constructor fills three parallel
 * structures indexed by section: titles, item lists and a per-section state. The `SectionAdapter`
 * overrides use that state to size each section, build each row and decide whether it is
 * selectable. Rows are candidate rows, a link at row 10 in sections over ten items, or a free-word
 * row at the end of short sections. Each row view is tagged with a `ListItemType` so callers can
 * tell the kinds apart.
 */
package jp.co.weltalin.android.apps.transit.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData
import app.databinding.DetailBinding
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import jp.co.weltalin.android.apps.transit.ui.view.input.InputListHeaderView
import jp.co.weltalin.android.apps.transit.util.HomeOrWorkSuggestType
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import app.transit.list.SectionAdapter

/**
 * 駅/バス停/場所-入力リストアダプタ
 *
 */
class InputSuggestListAdapter(
    private val context: Context,
    private val pageType: InputActivity.PageType,
    private val stationList: ArrayList<StationData>?,
    private val busList: ArrayList<StationData>?,
    private val spotList: ArrayList<StationData>?,
    private val freeWord: String,
    var showHomeOrWork: Boolean,
    private val homeOrWorkSuggest: Pair<HomeOrWorkSuggestType, StationData>?,
) : SectionAdapter() {

    /**
     * リスト表示内容種別
     *
     * @property stringRes 種別名
     * @property itemCount リスト表示数
     */
    enum class SectionType(val itemCount: Int, @StringRes val stringRes: Int) {
        Station(10, R.string.label_station_airport),
        Bus(30, R.string.label_busstop),
        Spot(40, R.string.label_spot);

        /**
         * セクション位置の取得
         *
         * @param isShowHomeOrWorkSuggest 勤務地と自宅の提案表示の必要性
         * @return セクション位置
         */
        fun getIndex(isShowHomeOrWorkSuggest: Boolean, pageType: InputActivity.PageType? = null): Int {
            // The result is the type's position in the page's section order, shifted by one when a
            // home/work section comes first. For example, Bus on a default page with the
            // suggestion shown gives 1 + 1 = 2.
            return getSections(pageType).indexOf(this).plus(if (isShowHomeOrWorkSuggest) 1 else 0)
        }

        companion object {
            /**
             * This order decides which section index each type gets in the constructor, so it must
             * match `getIndex`; a null page type falls to the default Station, Bus, Spot order.
             */
            fun getSections(pageType: InputActivity.PageType?): List<SectionType> {
                return when (pageType) {
                    InputActivity.PageType.SPOT_SEARCH -> listOf(Spot, Station, Bus)
                    InputActivity.PageType.NO_SPOT -> listOf(Station, Bus)
                    InputActivity.PageType.SPOT_ONLY -> listOf(Spot)
                    else -> listOf(Station, Bus, Spot)
                }
            }
        }
    }

    /**
     * セクションごとのリスト状態
     */
    sealed class ListItemState {
        /**
         * `CountState` holds the real number of candidates (one to ten); `More` marks more than
         * ten; `Empty` marks none; `HomeOrWork` marks only the leading suggestion section.
         */
        class CountState(val count: Int) : ListItemState()
        data object More : ListItemState()
        data object Empty : ListItemState()
        data object HomeOrWork : ListItemState()
    }

    /**
     * リスト表示アイテム種別
     *
     */
    enum class ListItemType {
        /**
         * These are stored in each row view's `tag` by `getChildView` and the bind helpers,
         * marking a candidate, the "more" link, the free-word row or the home/work row.
         */
        Normal,
        More,
        Lip,
        HomeOrWork
    }

    /**
     * `sectionTitles`, `sectionItems` and `itemStates` are filled together in `init`, so one
     * section index addresses all three; `computeSectionCount` reads only the titles.
     */
    private val sectionTitles = ArrayList<String>()
    val sectionItems = ArrayList<List<StationData>>()
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Keys run from 0 to the section count minus one, with one entry per section, so lookups by
     * section never miss for sections the adapter reports.
     */
    val itemStates: LinkedHashMap<Int, ListItemState> = LinkedHashMap()
    val hasHomeOrWork = homeOrWorkSuggest != null

    init {
        // With a suggestion present it becomes section 0, with a blank title and its single
        // station. This pushes every typed section down by one, which `getIndex` accounts for.
        homeOrWorkSuggest?.let {
            when (it.first) {
                HomeOrWorkSuggestType.HOME -> {
                    sectionTitles.add("")
                    sectionItems.add(listOf(it.second))
                }
                HomeOrWorkSuggestType.WORK -> {
                    sectionTitles.add("")
                    sectionItems.add(listOf(it.second))
                }
            }
        }

        // A title and items are added for every type; a null list gives an empty section, so
        // titles, items and states stay in step.
        SectionType.getSections(pageType).forEach { type ->
            sectionTitles.add(ResourceTimeUtils.getStringRes(type.stringRes))
            when (type) {
                SectionType.Station -> {
                    sectionItems.add(stationList ?: emptyList())
                }
                SectionType.Bus -> {
                    sectionItems.add(busList ?: emptyList())
                }
                SectionType.Spot -> {
                    sectionItems.add(spotList ?: emptyList())
                }
            }
        }
        // リストの状態を記憶
        for (i in sectionItems.indices) {
            when {
                // Section 0 is forced to `HomeOrWork` whenever a suggestion exists, before its
                // size is checked.
                hasHomeOrWork && i == 0 -> {
                    itemStates[i] = ListItemState.HomeOrWork
                }
                sectionItems[i].size == 0 -> {
                    itemStates[i] = ListItemState.Empty
                }
                // The cut-off is strict: 11 candidates give `More`, shown as 10 rows plus a link,
                // while exactly 10 give `CountState(10)`.
                10 < sectionItems[i].size -> {
                    itemStates[i] = ListItemState.More
                }
                else -> {
                    itemStates[i] = ListItemState.CountState(sectionItems[i].size)
                }
            }
        }
    }

    /**
     * セクションヘッダのセクション位置に応じた表示
     *
     * @param section セクションの位置
     * @param view 表示の入れ物、または、null
     * @param parent ビューの親
     * @return セクションのヘッダを表示するViewオブジェクト
     */
    override fun getHeaderView(section: Int, view: View?, parent: ViewGroup?): View {
        // A recycled view is reused only if it is already a header view; anything else is replaced
        // by a new one.
        val inputListHeaderView: InputListHeaderView =
            if (view !is InputListHeaderView) {
                InputListHeaderView(context)
            } else {
                view
            }

        // The third flag is false on spot-only pages and for the home/work section, and true for
        // every other header.
        inputListHeaderView.setHeader(
            sectionTitles[section],
            false,
            !(
                pageType == InputActivity.PageType.SPOT_ONLY ||
                    hasHomeOrWork == true && section == 0
                )
        )

        return inputListHeaderView
    }

    /**
     * セクション内のアイテム選択可否
     *
     * @param section セクション位置
     * @param item アイテム位置
     *
     * @return 条件と合致すれば true
     */
    override fun isItemSelectable(section: Int, item: Int): Boolean {
        // `More`, `CountState` and `HomeOrWork` sections have every row selectable. In an `Empty`
        // section only row 1, the free-word row, is selectable.
        return if (itemStates[section] == ListItemState.More) {
            true
        } else {
            itemStates[section] is ListItemState.CountState || itemStates[section] is ListItemState.HomeOrWork || item == 1
        }
    }

    /**
     * セクションに含むアイテム数
     *
     * @param section セクション位置
     * @return セクションに含むアイテム数
     */
    override fun computeSectionItemCount(section: Int): Int {
        val state = itemStates[section]
        // When `showHomeOrWork` is false, each count or empty section gets one extra row for the
        // free-word entry. `CountState(3)` then gives 4 rows, with position 3 as the free-word
        // row; when true it gives 3 rows and no free-word row.
        val homeOrWorkAdditionalCount = if (showHomeOrWork) 0 else 1

        return when {
            state == ListItemState.HomeOrWork -> 1
            // 10 candidate rows plus the "more" link at position 10; no free-word row is added in
            // this case.
            state == ListItemState.More -> 11
            state is ListItemState.CountState -> homeOrWorkAdditionalCount + state.count
            else -> 1 + homeOrWorkAdditionalCount
        }
    }

    /**
     * セクション内アイテムの表示
     *
     * @param section セクション位置
     * @param position アイテム位置
     * @param v 表示の入れ物、または、null
     * @param parent ビューの親
     * @return セクション内のアイテムを表示するViewオブジェクト
     */
    override fun getChildView(section: Int, position: Int, v: View?, parent: ViewGroup?): View {
        val state = itemStates[section]
        return if (state == ListItemState.HomeOrWork) {
            bindFavoriteListItem(homeOrWorkSuggest)
        } else if (state == ListItemState.More) {
            // Position 10 is the last of the 11 rows counted for `More`; a recycled `TextView`
            // only gets its text reset.
            if (position == 10) {
                // さらに表示リンク
                (if (v is TextView) v.apply { setText(R.string.label_more) } else inflater.inflate(R.layout.list_item_input_link, null))
                    .also {
                        it.tag = ListItemType.More
                    }
            } else {
                bindStationView(section, v, position)
                    .also {
                        it.tag = ListItemType.Normal
                    }
            }
        } else if (state is ListItemState.CountState) {
            // Position `count` exists only when the extra row was counted, so it is the free-word
            // row; positions 0 to count − 1 are candidates.
            if (position == state.count) {
                getLipView(v).apply {
                    tag = ListItemType.Lip
                }
            } else {
                bindStationView(section, v, position).also { it.tag = ListItemType.Normal }
            }
        } else {
            // In an empty section, row 0 goes through `bindStationView` with an out-of-range
            // lookup, and any further row is the free-word row.
            if (position == 0) {
                bindStationView(section, v, position).also { it.tag = ListItemType.Normal }
            } else {
                getLipView(v).apply { tag = ListItemType.Lip }
            }
        }
    }

    /**
     * セクションの数を返す
     *
     * @return セクションの数
     */
    override fun computeSectionCount(): Int {
        // The count includes the home/work section when present, because it also added a title.
        return sectionTitles.size
    }

    /**
     * セクションの中のアイテムを返す
     *
     * @param section セクション位置
     *
     * @param item アイテムの位置
     *
     * @return アイテム
     */
    override fun getChildItem(section: Int, item: Int): StationData {
        // Any index past the end of a section, including every index of an empty section, yields a
        // new `StationData` rather than throwing.
        if (sectionItems.isEmpty()) {
            return StationData()
        }
        return if (sectionItems[section].isNotEmpty() && item < sectionItems[section].size) {
            sectionItems[section][item]
        } else {
            StationData()
        }
    }

    /**
     * 自宅/勤務地の表示項目
     *
     * @param data 自宅/勤務地の種別と駅設定
     * @return 自宅/勤務地のViewオブジェクト
     */
    private fun bindFavoriteListItem(
        data: Pair<HomeOrWorkSuggestType, StationData>?
    ): View {
        // A blank view is returned when there is no suggestion; this only happens if the state and
        // `homeOrWorkSuggest` disagree.
        if (data == null) {
            return View(context)
        }
        val stationData = data.second
        val label = when (data.first) {
            HomeOrWorkSuggestType.HOME -> {
                ResourceTimeUtils.getStringRes(R.string.label_home)
            }
            HomeOrWorkSuggestType.WORK -> ResourceTimeUtils.getStringRes(
                R.string.label_work
            )
        }
        val icon = when (data.first) {
            HomeOrWorkSuggestType.HOME -> R.drawable.icn_input_type_home
            HomeOrWorkSuggestType.WORK -> R.drawable.icn_input_type_office
        }
        // This row is inflated fresh on every call and never reuses the recycled view.
        val view = inflater.inflate(R.layout.list_item_input, null)
        view.findViewById<TextView>(R.id.text)?.apply {
            text = label
            visibility = View.VISIBLE
        }
        view.findViewById<TextView>(R.id.subtext)?.apply {
            text = stationData.name ?: ""
            visibility = View.VISIBLE
        }
        view.findViewById<ImageView>(R.id.icon)?.apply {
            setImageResource(icon)
            visibility = View.VISIBLE
        }
        view.findViewById<View>(R.id.list_item)?.apply {
            visibility = View.VISIBLE
        }
        view.tag = ListItemType.HomeOrWork
        return view
    }

    /**
     * 表示項目の設定
     *
     * @param section セクション位置
     * @param v 表示の入れ物、または、null
     * @param item アイテムの位置
     * @return セクションのアイテムのViewオブジェクト
     */
    private fun bindStationView(
        section: Int,
        v: View?,
        item: Int
    ): View {
        // 項目のデータ指定がnullの場合データなしとして処理
        val data: StationData = getChildItem(section, item)

        // A recycled view is reused only when its `tag` still holds the binding; otherwise a new
        // binding is inflated and stored in its root's `tag` for later reuse.
        val binding: DetailBinding = (
            if (v != null && v.tag is DetailBinding) {
                v.tag as DetailBinding
            } else {
                DataBindingUtil
                    .inflate<DetailBinding>(inflater, R.layout.list_item_input_suggest, null, false)
                    .also {
                        it.root.tag = it
                    }
            }
            )

        val name: String? = data.name
        with(binding) {
            // A missing name shows the no-suggestion message in the title line and hides the
            // detail row and divider. The other branch reverses these visibilities, so a reused
            // binding is reset either way.
            if (name == null) {
                (
                    titleText.apply {
                        text = ResourceTimeUtils.getStringRes(R.string.err_msg_no_suggest)
                        setTextColor(ResourceTimeUtils.getColor2(R.color.text_invalid))
                        visibility = View.VISIBLE
                    }
                    ).also {
                    rowLayout.visibility = View.GONE
                    divider.visibility = View.GONE
                }
            } else {
                noteText.apply {
                    visibility = View.VISIBLE
                    text = data.name
                }
                priceText.apply {
                    visibility = View.VISIBLE
                    text = data.address
                }
                subtitleText.apply {
                    text = data.kananame
                    // The reading line collapses when the kana name is null or empty, so the row
                    // takes no blank space for it.
                    if (!data.kananame.isNullOrEmpty()) {
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }
                titleText.visibility = View.GONE
                rowLayout.visibility = View.VISIBLE
            }
            return root
        }
    }

    /**
     * フリーワード入力行のViewを返す
     *
     * @param v 表示の入れ物、または、null
     * @return フリーワード入力行のViewオブジェクト
     */
    private fun getLipView(v: View?): View {
        var view = v
        val returnView =
            if (view == null || view !is ConstraintLayout) {
                inflater.inflate(R.layout.list_item_input_lip, null).also {
                    it.findViewById<TextView>(R.id.main_text)?.apply {
                        text = freeWord
                    }
                }
            } else {
                view
            }

        returnView.tag = ListItemType.Lip
        return returnView
    }

    /**
     * セクション内の候補表示件数
     *
     * @param section セクション位置
     * @return 候補表示件数
     */
    fun getRowLimit(section: Int): Int {
        // This returns how many candidate rows the section shows: the real count, 10 when
        // truncated, and 0 for empty or home/work sections.
        val state = itemStates[section]
        return when {
            state is ListItemState.CountState -> state.count
            state == ListItemState.More -> 10
            else -> 0
        }
    }
}
