/*
 * Shows the arrival bus stops reachable from one departure stop, grouped into titled sections, and
 * opens the timetable detail screen for a tapped row. onCreate reads the stop, kind and start time
 * from the arguments. onCreateView binds the stop name and reading, wires the search field and
 * requests the arrival list, registering the call so that onDestroyView can cancel it. The search
 * field's ResultListener replaces the sections map, and StationSectionAdapter reads that map by
 * section index, using the key order of the LinkedHashMap. ItemClickListener forwards the stop and
 * any carried-over search conditions to TimeTableDetailFragment.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SectionIndexer
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.api.client.CallRegistry
import app.api.client.CallbackWrapper
import app.transit.bundle.StationBundles
import app.databinding.SearchBinding
import app.dialogs.DialogHelper
import app.banner.BaseFragment
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.timetable.DirectArrivalItem
import jp.co.weltalin.android.apps.transit.api.timetable.DirectArrival
import jp.co.weltalin.android.apps.transit.ui.view.custom.GrayTitleBar
import jp.co.weltalin.android.apps.transit.ui.view.custom.SectionListView
import jp.co.weltalin.android.apps.transit.ui.view.timetable.AutoCompleteFilteringTextView
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import app.transit.list.SectionAdapter
import app.ads.measurement.ScreenLogger
import app.mimelia.PageViewParam

/**
 * バス停名からバス停リスト一覧を表示する画面
 */
class ArrivalBusStopListFragment : BaseFragment() {

    /** 検索結果 */
    var sections = LinkedHashMap<String, ArrayList<DirectArrivalItem>>()
    /** 路線一覧データ保持用 */
    var adapter: StationSectionAdapter? = null
    /** 路線クリック時に渡す駅情報クラス */
    private lateinit var station: StationData
    /** 検索条件（種別） */
    private var kind: String? = null
    /** 選択された時刻 */
    private var startTime: String? = null
    /**
     * Taken from the activity's system service in onCreateView and used by
     * StationSectionAdapter.getChildView to build each row.
     */
    private var inflater: LayoutInflater? = null
    /**
     * Created in onCreate with the page-view parameter; onResume logs a page view through it each
     * time the screen resumes.
     */
    private var tracker: ScreenLogger? = null

    /**
     * Set in onCreateView and cleared in onDestroyView; ItemClickListener reaches the search field
     * through it with safe calls.
     */
    private var binding: SearchBinding? = null
    /**
     * Holds the arrival requests started by onCreateView and checkNetwork so that onDestroyView
     * can cancel all of them together.
     */
    private val subscriptions = CallRegistry()

    /**
     * Suppresses the warning for Bundle.getSerializable, which is only reached below API 33
     * (TIRAMISU).
     */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arg = arguments
        if (arg != null) {
            val key = ResourceTimeUtils.getStringRes(R.string.key_station)
            // From API 33 the station is read through StationBundles, and older versions cast the
            // serializable value. A missing or wrongly typed value fails the !! and throws, so
            // key_station must always be supplied in the arguments.
            station = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                StationBundles.getStation(arg, key)
            } else {
                arg.getSerializable(key) as? StationData
            })!! as StationData

            // Both values are optional, and ItemClickListener passes each one on only when it is
            // non-empty.
            kind = arg.getString(ResourceTimeUtils.getStringRes(R.string.key_kind))
            startTime = arg.getString(ResourceTimeUtils.getStringRes(R.string.key_start_time))
        }

        val pageViewParam = PageViewParam.listTimetblBsselect
        tracker = ScreenLogger(context, pageViewParam)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated through data binding without attaching it to the container; the root is
        // returned at the end of this method.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_arrival_bus_stop_list,
            container,
            false
        )
        this.inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val title = ResourceTimeUtils.getStringRes(R.string.label_arrival_bus_stop_list_title)
        setActionBarTitle(title)
        setHomeAsUpIcon(R.drawable.icn_toolbar_timetable_back)

        val binding = binding
        if (binding != null) {
            // バス停名の表示
            val stationNameAndYomi = station.name?.split("/")
            val subTitleTextView = binding.emptyView

            // The name is expected as "name/reading". For example, "Foo/foo-yomi" splits into two
            // parts, so the second part fills a one-line subtitle that is ellipsized at the end. A
            // name without a slash, one with extra slashes or one with an empty second part hides
            // the subtitle.
            if (stationNameAndYomi != null && stationNameAndYomi.size == 2 && stationNameAndYomi[1].isNotEmpty()) {
                subTitleTextView.text = stationNameAndYomi[1]
                subTitleTextView.isSingleLine = true
                subTitleTextView.ellipsize = TextUtils.TruncateAt.END
            } else {
                subTitleTextView.visibility = View.GONE
            }

            // The departure label gets the first part, or the whole name when there is no slash; a
            // null name leaves the label empty.
            binding.startLabel.text = stationNameAndYomi?.getOrNull(0)
            binding.startLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_dpt_station, 0, 0, 0)
            // compoundDrawablePadding is in raw pixels, so both icons sit 10 px from their text
            // whatever the screen density.
            binding.startLabel.compoundDrawablePadding = 10
            binding.searchView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_arv_station, 0, 0, 0)
            binding.searchView.compoundDrawablePadding = 10

            // 検索ワードによる入力補完条件の登録
            binding.searchView.setListener(ResultListener(binding, this))

            // 入力欄のフォーカス変更時の処理
            binding.searchView.onFocusChangeListener = SearchFocusListener(binding, this)
        }

        // Drops any results from a previous view, so the adapter starts with zero sections.
        sections = LinkedHashMap()

        // バス停の到着情報取得
        val stopId = station.id
        val activity = activity
        // Without a stop ID no request is made. The error dialog is shown only while the fragment
        // is attached to an activity, and it carries separate cancel and close handlers.
        if (stopId.isNullOrEmpty())  {
            if (activity != null) {
                val message = ResourceTimeUtils.getStringRes(R.string.err_msg_cant_get_bus_stop)
                DialogHelper.showErrorDialogWithCancel(activity, message, CancelListener(this), CloseListener(this))
            }
        } else {
            // The request runs asynchronously; DirectArrivalCallback, wrapped in CallbackWrapper,
            // receives its result.
            val service = DirectArrival().service.value
            val call = service.get(stopId)
            call.enqueue(CallbackWrapper(DirectArrivalCallback(this)))
            // Registered so that onDestroyView can cancel the call.
            subscriptions.calls.add(call)
        }

        return this.binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that code running after the view is gone reaches no stale views through the
        // binding.
        binding = null
        // A call cancelled with its view is requested again by the next onCreateView.
        subscriptions.cancelAll()
    }

    /**
     * The home (up) button navigates to the timetable tab through postCategoryEvent and consumes
     * the event; every other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // ヘッダーのタイトルバーから遷移画面を時刻表に指定
                postCategoryEvent(TimeTableTabFragment())
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        tracker?.logPageView()
    }

    /**
     * エラーダイアログの再試行で、到着バス停の一覧を取り直す。
     */
    fun checkNetwork() {
        // Repeats the onCreateView request and registers it the same way, so onDestroyView cancels
        // it too. It needs station.id to be non-null, otherwise the !! throws.
        val call = DirectArrival().service.value.get(station.id!!)
        call.enqueue(CallbackWrapper(DirectArrivalCallback(this)))
        subscriptions.calls.add(call)
    }

    override fun getBinding() = binding

    /**
     * Fixed screen name and category reported to BaseFragment.
     */
    override fun getScreenName() = "ArrivalBusStopListF"
    override fun getCategory() = R.id.time_table

    /**
     * Maps a section index to its title by the insertion order of the sections keys; an index
     * outside 0 until sections.size throws. Every adapter lookup goes through here. For example,
     * with keys [A, B], index 1 gives B, and the items of B are then fetched by that key.
     */
    internal fun getSectionTitle(section: Int): String {
        val list = sections.keys.toTypedArray()
        return list[section]
    }

    /**
     * 検索結果一覧のクリックリスナ
     */
    internal inner class ItemClickListener : SectionListView.ItemClickListener() {

        /**
         * Reads the DirectArrivalItem that getChildView stored in the row's tag; its first two
         * components give the route code and the destination name.
         */
        override fun onItemClick(position: Int, view: View, sectionPosition: Int) {
            // アイテムからデータを取得
            val (lineCode, destName) = view.tag as DirectArrivalItem

            // 時刻表詳細画面へ遷移
            val intent = Intent().also {
                // The Intent only gathers extras and is never started; its extras become the
                // detail fragment's arguments below.
                it.putExtra(ResourceTimeUtils.getStringRes(R.string.key_station), station)
                it.putExtra(ResourceTimeUtils.getStringRes(R.string.key_tc), lineCode) // バス路線コード
                it.putExtra(ResourceTimeUtils.getStringRes(R.string.key_to_name), destName) // 行き先(表示用)
                it.putExtra(ResourceTimeUtils.getStringRes(R.string.key_is_save_history), true) // 入力履歴に本駅を保存
                // 検索データを引き継ぐ
                if (kind?.isNotEmpty() == true) {
                    // kind and startTime are copied only when non-empty, so the detail screen
                    // finds them absent rather than blank.
                    it.putExtra(ResourceTimeUtils.getStringRes(R.string.key_kind), kind)
                }
                if (startTime?.isNotEmpty() == true) {
                    it.putExtra(ResourceTimeUtils.getStringRes(R.string.key_start_time), startTime)
                }
            }

            val requestCode = ResourceTimeUtils.getInteger(R.integer.req_code_for_timetable)
            val fragment = TimeTableDetailFragment().apply {
                val bundle = intent.extras
                // The intent's action and data are never set here, so INTENT_ACTION and INTENT_URI
                // are stored as null; REQUEST_CODE carries the timetable request code.
                bundle?.putString("INTENT_ACTION", intent.action)
                bundle?.putParcelable("INTENT_URI", intent.data)
                bundle?.putInt("REQUEST_CODE", requestCode)
                arguments = bundle
            }
            // Shows the detail fragment through postCategoryEvent, the same route the home button
            // uses.
            postCategoryEvent(fragment)

            // 入力欄のクリア
            binding?.searchView?.editableText?.clear()
        }

        fun onItemFocused(view: View) {
        }
    }

    /**
     * 路線一覧を読み込むAdapter
     */
    inner class StationSectionAdapter : SectionAdapter(), SectionIndexer {

        /**
         * Every row is enabled, here and in isEnabled, so every row can be clicked.
         */
        override fun isChildEnabled(groupPosition: Int, childPosition: Int): Boolean {
            return true
        }

        /**
         * Reuses the recycled view when it is already a GrayTitleBar, otherwise creates a new one,
         * and then sets it to this section's title.
         */
        override fun getSectionHeaderView(section: Int, convertView: View?, parent: ViewGroup): View {
            val view: GrayTitleBar
            if (convertView is GrayTitleBar) {
                view = convertView
            } else {
                view = GrayTitleBar(context)
            }
            view.setTitle(getSectionTitle(section))
            return view
        }

        /**
         * Both counts are read live from the fragment's current sections map, so replacing the map
         * and calling notifyDataSetChanged is enough to refresh the list.
         */
        override fun computeSectionCount(): Int {
            return this@ArrivalBusStopListFragment.sections.size
        }

        /**
         * A title with no entry in the map counts as 0 items.
         */
        override fun computeSectionItemCount(section: Int): Int {
            val items = this@ArrivalBusStopListFragment.sections[getSectionTitle(section)]
            return items?.size ?: 0
        }

        /**
         * The position must be inside the section's list, otherwise get throws.
         */
        override fun getChildItem(section: Int, position: Int): Any? {
            val items = this@ArrivalBusStopListFragment.sections[getSectionTitle(section)]
            return items?.get(position)
        }

        /**
         * Puts the reading in the hurigana text above the name, hides the yomigana text, and
         * stores the item in the tag for ItemClickListener.
         */
        override fun getChildView(section: Int, position: Int, convertView: View?, parent: ViewGroup): View {
            val item = this@ArrivalBusStopListFragment.sections[getSectionTitle(section)]?.get(position)

            @SuppressLint("InflateParams")
            val view = inflater?.inflate(R.layout.list_item_yomigana, null) as LinearLayout

            view.setPadding(0, 0, 0, 0)
            view.findViewById<View>(R.id.text_padding).setPadding(
                    resources.getDimensionPixelSize(R.dimen.list_padding),
                    resources.getDimensionPixelSize(R.dimen.padding_small),
                    resources.getDimensionPixelSize(R.dimen.padding_small),
                    resources.getDimensionPixelSize(R.dimen.padding_small)
            )
            view.findViewById<TextView>(R.id.hurigana).apply {
                text = item?.yomi
                visibility = View.VISIBLE
            }
            view.findViewById<TextView>(R.id.maintext).text = item?.name
            view.findViewById<TextView>(R.id.yomigana).visibility = View.GONE

            // リスト最後の項目以外には下線を付ける
            if (computeSectionItemCount(section) != position + 1) {
                view.findViewById<View>(R.id.divider).visibility = View.VISIBLE
            }

            view.tag = item
            return view
        }

        override fun isEnabled(position: Int): Boolean {
            return true
        }

        /**
         * Section titles in insertion order, the same order getSectionTitle uses.
         */
        override fun getSections(): Array<String> {
            return this@ArrivalBusStopListFragment.sections.keys.toTypedArray()
        }
    }

    /**
     * Receives the search field's filtered results: results replace the fragment's sections, show
     * the list and hide endLabel, while onEmpty swaps those two visibilities.
     */
    internal class ResultListener(
        private val binding: SearchBinding,
        private val fragment: ArrivalBusStopListFragment
    ) : AutoCompleteFilteringTextView.ResultListener {

        override fun onResults(resultList: LinkedHashMap<String, ArrayList<DirectArrivalItem>>) {
            binding.endLabel.visibility = View.GONE
            binding.containerLayout.visibility = View.VISIBLE
            fragment.sections = resultList
            // While adapter is null the new map is only stored, and no refresh happens.
            fragment.adapter?.notifyDataSetChanged()
        }

        /**
         * Changes only visibility, so sections keeps its previous contents.
         */
        override fun onEmpty() {
            binding.endLabel.visibility = View.VISIBLE
            binding.containerLayout.visibility = View.GONE
        }
    }
}
