/*
 * Builds a scrollable list of railway lines serving a station. onCreate copies the fragment
 * arguments into an Intent, and onCreateView reads the conditions and station back from it, shows
 * a spinner and enqueues a RailSearch call. The response fills bodyLayout with one titled section
 * per railway type code. Header texts scroll to those sections by view id, row taps open a
 * MelribexDetailFragment built from the same Intent, and Back reports the original conditions
 * through setResult2. onDestroyView passes the registered call to cancelAll and closes the
 * spinner.
 */
package app.banner

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.ads.measurement.ScreenLogger
import app.api.client.CallRegistry
import app.api.client.CallbackWrapper
import app.dialogs.SafeProgressDialog
import app.mimelia.PageViewParam
import app.model.ViewGroupHolder
import app.databinding.NestedScrollBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.melribex.RailSearchData
import jp.co.weltalin.android.apps.transit.api.melribex.RailSearch
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexDetailFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexTabFragment
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import de.greenrobot.event.EventBus

/**
 * Lists the lines of the station passed in arguments, grouped into sections 1, 3 and 4 by railway
 * type; tapping a line opens MelribexDetailFragment.
 */
open class RailInputSearchFragment : BaseFragment() {

    /**
     * Kept from onCreateView so addSection and createEmptyItem can inflate rows when the
     * asynchronous response arrives.
     */
    private lateinit var inflater: LayoutInflater
    /**
     * Set only in onCreate when arguments exist, while onCreateView reads it unconditionally, so
     * the fragment must be created with arguments.
     */
    private lateinit var intent: Intent
    private lateinit var binding: NestedScrollBinding
    /**
     * Returned by getCategory; onCreate replaces it with the key_category argument whenever
     * arguments exist.
     */
    private var category: Int = R.id.melribex
    /**
     * Stays -1 when no key_REQ_CD argument is given; passed as is to setResult2 when Back is
     * pressed.
     */
    private var requestCode = -1
    private lateinit var screenTracker: ScreenLogger

    /**
     * Null when no station was given, because the dialog is created only after that check.
     */
    private var progressDialog: SafeProgressDialog? = null
    /**
     * Collects each enqueued call so that onDestroyView can hand them all to cancelAll.
     */
    private val callbacks = CallRegistry()

    /**
     * Captured before any row click overwrites the same intent extra, so Back still returns the
     * conditions that came in.
     */
    private var searchConditions: ConditionData? = null
    /**
     * addSection attaches whatever value this holds at that moment to each row it builds.
     */
    private var itemClickListener: View.OnClickListener? = null

    override fun getScreenName(): String = "InputSearchResultF"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A fresh Intent holds a copy of the arguments, so extras added later do not change
            // the Bundle itself.
            this.intent = Intent()
            intent.putExtras(it)
            this.category = it.getInt(
                "key_category",
                com.mapbox.maps.R.id.home
            )
            this.requestCode = it.getInt("key_REQ_CD", -1)
        }
        screenTracker = ScreenLogger(activity,
            PageViewParam.topTransinfoLineSuggest
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_melribex_input, container, false)
        this.inflater = inflater
        // Null when the caller passed no conditions; Back then returns an intent without this
        // extra.
        searchConditions = intent.getSerializableExtra(
            ResourceTimeUtils.getString(R.string.key_search_conditions)
        ) as ConditionData?
        intent.getIntExtra(
            ResourceTimeUtils.getString(R.string.key_req_code), 0)
        val targetStation = intent.getSerializableExtra(
            ResourceTimeUtils.getString(R.string.key_station)
        ) as StationData?

        setActionBarTitleRes(R.string.label_rail)
        setHomeAsUpIcon(R.drawable.icn_toolbar_delay_back)
        // Paired with postViewEventEnd on the same header view in onDestroyView.
        postViewEventStart(binding.headerLayout)

        // Each header text looks up the title row whose view id addSection set to a type code (1,
        // 3 or 4). Before the response arrives no such view exists and the tap does nothing. All
        // three post the same ViewGroupHolder with index 4.
        binding.firstText.setOnClickListener {
            val section = binding.bodyLayout.findViewById<RelativeLayout>(1)
            if (section != null) {
                binding.scrollView.scrollTo(0, section.top)
                EventBus.getDefault().post(ViewGroupHolder().apply { index = 4 })
            }
        }
        binding.secondText.setOnClickListener {
            val section = binding.bodyLayout.findViewById<RelativeLayout>(3)
            if (section != null) {
                binding.scrollView.scrollTo(0, section.top)
                EventBus.getDefault().post(ViewGroupHolder().apply { index = 4 })
            }
        }
        binding.thirdText.setOnClickListener {
            val section = binding.bodyLayout.findViewById<RelativeLayout>(4)
            if (section != null) {
                binding.scrollView.scrollTo(0, section.top)
                EventBus.getDefault().post(ViewGroupHolder().apply { index = 4 })
            }
        }
        // Returning here skips the spinner, the search, the row listener and the Back key handler.
        if (targetStation == null) {
            // 駅が選択されていない場合
            binding.bodyLayout.addView(createEmptyItem())
            return binding.root
        }

        // The dialog can be cancelled, but no cancel listener is set, so the call keeps running
        // and its callbacks still fire.
        progressDialog = SafeProgressDialog(context, getString(R.string.search_msg_title), getString(R.string.search_msg_api)).also {
            it.setProgressStyle(ProgressDialog.STYLE_SPINNER) // Set Style 「STYLE_SPINNER : スピンナ」
            it.isIndeterminate = true
            it.setCancelable(true)
            it.show()
        }
        val search = RailSearch()
        val call = search.service.value.getRailSearchDataList(targetStation.name, "30")
        val callback = object : Callback<RailSearchData> {

            override fun onResponse(call: Call<RailSearchData>, response: Response<RailSearchData>) {
                RailSearch()
                val stations = RailSearch.toStationList(response.body())
                binding.scrollView.setOnTouchListener(FeedbackInbannerView())
                // Clears bodyLayout so it ends up as title, rows, title, rows, title, rows. Each
                // section filters the same full list by type code.
                binding.bodyLayout.removeAllViews()
                // Example: a line with railwayTypeCode "3" appears only under the second title;
                // lines with codes other than 1, 3 and 4 appear in no section.
                addSection(1, ResourceTimeUtils.getString(R.string.melribex_list_title_local), stations)
                addSection(3, ResourceTimeUtils.getString(R.string.melribex_list_title_exp), stations)
                addSection(4, ResourceTimeUtils.getString(R.string.melribex_list_title_ltd_exp), stations)
                dismissProgress()
            }

            override fun onFailure(call: Call<RailSearchData>, t: Throwable) {
                // On failure only the spinner closes; no rows and no empty message are added.
                dismissProgress()
            }
        }
        // Registered right after enqueueing so onDestroyView can pass it to cancelAll.
        call.enqueue(CallbackWrapper(callback))
        callbacks.calls.add(call)

        // Reads the StationData from the row tag and puts its rail, type and range codes into a
        // Bundle. The Bundle is stored in the shared intent under key_search_conditions, replacing
        // the ConditionData that came in, before the detail fragment is opened with that intent.
        itemClickListener = View.OnClickListener { v ->
            val conditions = Bundle()
            val item = v.tag as StationData
            conditions.putString(ResourceTimeUtils.getString(R.string.key_rail_id), item.railCode.toString())
            conditions.putString(ResourceTimeUtils.getString(R.string.key_rail_type_code), item.railwayTypeCode)
            conditions.putString(ResourceTimeUtils.getString(R.string.key_range_id), item.railRangeCode.toString())
            intent.putExtra(ResourceTimeUtils.getString(R.string.key_search_conditions), conditions)
            postCategoryEvent(MelribexDetailFragment.newInstance(intent, 0, null, null))
        }

        // Lets the root view take focus in touch mode so it can receive Back key events.
        binding.root.isFocusableInTouchMode = true
        binding.root.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                val resultIntent = Intent()
                searchConditions?.also { resultIntent.putExtra(ResourceTimeUtils.getString(R.string.key_search_conditions), it) }
                setResult2(requestCode, 0, null, resultIntent)
                return@OnKeyListener true
            }
            false
        })

        return binding.root
    }

    override fun getBinding(): ViewDataBinding = binding

    override fun getCategory(): Int = category

    /**
     * Undoes onCreateView: registered calls go to cancelAll, the spinner closes if it is showing,
     * and the header view event started there is ended.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        callbacks.cancelAll()
        dismissProgress()
        postViewEventEnd(binding.headerLayout)
    }

    override fun onResume() {
        super.onResume()
        screenTracker.logPageView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        // Up goes to MelribexTabFragment; every menu item is reported as handled.
        if (item.itemId == android.R.id.home) {
            postCategoryEvent(MelribexTabFragment())
        }
        return true
    }

    /**
     * セクション追加
     */
    fun addSection(id: Int, title: String, list: ArrayList<StationData>) {
        // The title row takes the type code as its view id, which the header texts look up when
        // scrolling.
        val sectionTitle = inflater.inflate(
            R.layout.gray_title,
            binding.bodyLayout,
            false
        ) as RelativeLayout
        val titleTextView = sectionTitle.findViewById<TextView>(R.id.title_text)
        titleTextView.text = title
        sectionTitle.id = id
        binding.bodyLayout.addView(sectionTitle)

        // An empty list, or a list with no line of this type, adds one empty-message row under the
        // title.
        if (list.size > 0) {
            var railWayListCount = 0
            for (item in list) {
                // The type code is a string parsed with toInt, so a non-numeric code throws
                // NumberFormatException inside the response handler.
                if (item.getRailwayTypeCode().toInt() == id) {
                    railWayListCount += 1
                    val railwayItem = inflater.inflate(
                        R.layout.list_item_yomigana,
                        binding.bodyLayout,
                        false
                    ) as LinearLayout
                    val horizontalLine = inflater.inflate(
                        R.layout.divider_horizontal_line,
                        binding.bodyLayout,
                        false
                    ) as ImageView
                    val mainText = railwayItem.findViewById<TextView>(R.id.maintext)
                    val yomiganaText = railwayItem.findViewById<TextView>(R.id.yomigana)
                    mainText.text = item.getName()
                    yomiganaText.text = item.getAddress()
                    railwayItem.setOnClickListener(itemClickListener)
                    // The click listener casts this tag back to StationData, so it must be set on
                    // every row.
                    railwayItem.tag = item
                    binding.bodyLayout.addView(railwayItem)
                    binding.bodyLayout.addView(horizontalLine)
                }
            }
            if (railWayListCount == 0) {
                // 該当種別0件の時
                binding.bodyLayout.addView(createEmptyItem())
            }
        } else {
            // 路線情報がない場合
            binding.bodyLayout.addView(createEmptyItem())
        }
    }

    /**
     * アイテムなし
     */
    fun createEmptyItem(): TextView {
        // bodyLayout is passed only to supply layout params; the caller decides where the view is
        // added.
        val emptyTextView = inflater.inflate(R.layout.list_item_min, binding.bodyLayout, false) as TextView
        emptyTextView.text = ResourceTimeUtils.getString(R.string.err_msg_no_suggest)
        return emptyTextView
    }

    /**
     * Does nothing when no dialog was created or it is no longer showing, so both the response
     * callbacks and onDestroyView can call it.
     */
    fun dismissProgress() {
        progressDialog?.also { if (it.isShowing) it.dismiss() }
    }
}
