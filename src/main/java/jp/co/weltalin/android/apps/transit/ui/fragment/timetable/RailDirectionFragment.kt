/*
 * Shows the directions served at one station so one can be picked for a timetable. newInstance
 * builds the arguments from an Intent's extras and adds the action, data URI and request code.
 * onCreate reads either the station, kind and start time or, for ACTION_VIEW, the URI, and
 * onCreateView turns the URI's code parameter into a station id. onCreateView then requests
 * direction data and, on success, fills railDirectionList with a title bar per route and a
 * clickable row per rail group. The request is kept in callList for onPause to cancel, and each
 * failure ends in an error dialog with cancel and close listeners.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import app.ads.measurement.ScreenLogger
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.api.client.CallRegistry
import app.api.client.CallbackWrapper
import app.banner.BaseFragment
import app.databinding.RailDirectionBinding
import app.dialogs.ActionClickListener
import app.dialogs.DialogHelper
import app.dialogs.SafeProgressDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.mimelia.PageViewParam
import java.util.Calendar
import java.util.Locale
import java.text.ParseException
import java.text.SimpleDateFormat
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.Direction
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.api.data.DirectionData
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.view.custom.GrayTitleBar
import jp.co.weltalin.android.apps.transit.util.CalendarUtil
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.TextUtil

/**
 * 方面選択画面 Fragment
 */
class RailDirectionFragment : BaseFragment() {

    /**
     * Obtained from the system service in onCreateView and used to inflate each direction row,
     * separate from the inflater passed to onCreateView.
     */
    private lateinit var inflater: LayoutInflater
    private lateinit var pageTracker: ScreenLogger
    private lateinit var binding: RailDirectionBinding

    /**
     * Set only for an ACTION_VIEW launch; its code, date and time query parameters take the place
     * of the station extras.
     */
    private var intentUri: Uri? = null
    private var intentAction: String? = null
    /**
     * Raw time query parameter of a URI launch, stored as given.
     */
    var uriTime: String? = null
    /**
     * Date of a URI launch rewritten as yyyyMMdd; stays null when the date parameter is missing or
     * fails the checks in onCreateView.
     */
    var selectedKind: String? = null

    /**
     * For a URI launch only the id from the code parameter is set on this object.
     */
    private var station: StationData? = null
    var kind: String? = null
    var startTime: String? = null
    /**
     * Chosen in onCreate from the request code and applied as the action bar title in
     * onCreateView.
     */
    private var title = ""

    /**
     * Holds the direction request so onPause can cancel it while it is still pending.
     */
    private val callList = CallRegistry()

    companion object {
        /**
         * インスタンス生成
         *
         * @param intent Intent
         * @param requestCode requestCode
         */
        fun newInstance(intent: Intent, requestCode: Int): RailDirectionFragment {
            val fragment = RailDirectionFragment()
            // The Intent must carry extras; the action, URI and request code are added to that
            // bundle so onCreate can tell a VIEW launch from an in-app one.
            val args = intent.extras!!
            args.putString("INTENT_ACTION", intent.action)
            args.putParcelable("INTENT_URI", intent.data)
            args.putInt("REQUEST_CODE", requestCode)
            fragment.arguments = args
            return fragment
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var orientedStationId: StationData? = null
        var orientedKind: String? = null
        var orientedStartTime: String? = null

        intentAction = arguments!!.getString("INTENT_ACTION")
        val requestCode = arguments!!.getInt("REQUEST_CODE")

        // The two launch modes exclude each other: a VIEW launch reads only the URI, so station,
        // kind and startTime end up null and onCreateView must build the station itself.
        if (Intent.ACTION_VIEW == intentAction) {
            intentUri = arguments!!.getParcelable("INTENT_URI")
        } else {
            orientedStationId = (arguments!!.getSerializable(
                ResourceTimeUtils.getStringRes(R.string.key_station)
            ) as StationData?)
            orientedKind = arguments!!.getString(ResourceTimeUtils.getStringRes(R.string.key_kind))
            orientedStartTime = arguments!!.getString(
                ResourceTimeUtils.getStringRes(R.string.key_start_time)
            )
        }
        station = orientedStationId
        kind = orientedKind
        startTime = orientedStartTime

        pageTracker = ScreenLogger(activity, PageViewParam.listTimetblTrselect)

        // Both station-info request codes get the station info title; any other request code falls
        // back to the timetable title.
        if (requestCode == ResourceTimeUtils.getInteger2(R.integer.req_code_for_station_info) || requestCode == ResourceTimeUtils.getInteger2(
                R.integer.req_code_for_station_info_list
            )
        ) {
            title = ResourceTimeUtils.getStringRes(R.string.stationinfo_title)
        } else {
            title = ResourceTimeUtils.getStringRes(R.string.timetable_top_title)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_rail_direction, container, false
        )
        this.inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        setActionBarTitle(title)
        setHomeAsUpIcon(R.drawable.icn_toolbar_timetable_back)

        if (Intent.ACTION_VIEW == intentAction) { //インテントによる起動
            val queryCode = intentUri?.getQueryParameter("code")
            // A VIEW launch needs a non-empty code parameter that passes TextUtil.isDigits;
            // otherwise an error dialog is shown and the empty layout is returned without any
            // request.
            if (intentUri == null || TextUtils.isEmpty(queryCode) || !TextUtil.isDigits(queryCode!!)) {
                if (activity != null) {
                    DialogHelper.showErrorDialogWithCancel(
                        activity!!,
                        ResourceTimeUtils.getStringRes(R.string.err_msg_cant_get_dirinfo), CancelListener(
                            this
                        ), CloseListener(this)
                    )
                }
                return binding.root
            }
            station = StationData().apply {
                id = queryCode
            }

            uriTime = intentUri?.getQueryParameter("time")

            val formatDate = intentUri?.getQueryParameter("date")
            val format = CalendarUtil.CalendarFormat.YyyyMMdd
            var cal: Calendar? = null
            // The date is parsed only if its length equals the pattern's and it passes
            // TextUtil.isDigits. SimpleDateFormat is lenient by default, so an out-of-range month
            // or day rolls over into another date instead of throwing.
            if (formatDate != null && format.pattern.length == formatDate.length && TextUtil.isDigits(
                    formatDate
                )
            ) {
                try {
                    val sdf = SimpleDateFormat(format.pattern, Locale.getDefault())
                    val date1 = sdf.parse(formatDate)
                    if (date1 != null) {
                        cal = Calendar.getInstance()
                        cal!!.time = date1
                    }
                } catch (e: ParseException) {
                    // A parse failure only leaves cal null, so selectedKind stays null and loading
                    // continues.
                    e.printStackTrace()
                }

            }
            if (cal != null) {
                // selectedKind is set only when a Calendar was obtained, and is written with a
                // fixed yyyyMMdd pattern.
                selectedKind = SimpleDateFormat(
                    "yyyyMMdd",
                    Locale.getDefault()
                ).format(cal.time)
            }
        }

        // Covers both launch modes: an in-app launch without a station extra, or a station without
        // an id, ends in the same error dialog and an empty layout.
        if (station == null || station!!.id == null) {
            if (activity != null) {
                DialogHelper.showErrorDialogWithCancel(
                    activity!!,
                    ResourceTimeUtils.getStringRes(R.string.err_msg_cant_get_dirinfo), CancelListener(this), CloseListener(this)
                )
            }
            return binding.root
        }

        //路線情報
        val progress = SafeProgressDialog(
            context!!,
            getString(R.string.search_msg_title),
            getString(R.string.search_msg_dirinfo)
        )


        val direction = Direction()
        // The progress dialog is shown before the call is enqueued and is dismissed as the first
        // step of both callbacks.
        progress.show()
        val directionCall = direction.get(station!!.id!!)
        val callback = object : Callback<DirectionData> {
            override fun onFailure(call: Call<DirectionData>?, t: Throwable?) {
                progress.dismiss()
                if (activity != null) {
                    DialogHelper.showErrorDialogWithCancel(
                        activity!!,
                        ResourceTimeUtils.getStringRes(R.string.err_msg_cant_get_dirinfo), CancelListener(
                            this@RailDirectionFragment
                        ), CloseListener(this@RailDirectionFragment)
                    )
                }
            }

            override fun onResponse(call: Call<DirectionData>?, response: Response<DirectionData>) {
                progress.dismiss()
                val data = response.body()!!
                // Once DateUtils.isFragmentInvalid reports this fragment, the response is dropped
                // without touching any views or dialogs.
                if (DateUtils.isFragmentInvalid(this@RailDirectionFragment)) {
                    return
                }
                // A missing directionDetail, directionItem or routeInfos, or an empty route list,
                // shows the no-data message rather than the generic direction error.
                if (data.directionDetail == null || data.directionDetail.directionItem == null || data.directionDetail.directionItem.routeInfos == null || data.directionDetail.directionItem.routeInfos.size < 1) {
                    if (activity != null) {
                        DialogHelper.showErrorDialogWithCancel(
                            activity!!,
                            ResourceTimeUtils.getStringRes(R.string.timetable_error_no_data), CancelListener(
                                this@RailDirectionFragment
                            ), CloseListener(this@RailDirectionFragment)
                        )
                    }
                    return
                }
                binding.railDirectionList.orientation = LinearLayout.VERTICAL
                binding.stationName.text = ResourceTimeUtils.formatString(
                    R.string.timetable_station,
                    data.directionDetail.stationName
                )
                // Station names longer than 20 characters switch to the smallest text size;
                // shorter names keep the layout's size.
                if (data.directionDetail.stationName.length > 20) {
                    binding.stationName.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        (ResourceTimeUtils.getDimensionPixelSize2(R.dimen.text_size_smallest)).toFloat()
                    )
                }
                // Counts only non-null routes; if every entry is null, nothing is drawn and the
                // error dialog after the loop is shown.
                var railCount = 0
                for (routeInfo in data.directionDetail.directionItem.routeInfos) {
                    if (routeInfo == null) continue

                    railCount++
                    val direction = LinearLayout(activity)
                    direction.orientation = LinearLayout.VERTICAL

                    val titleBar = GrayTitleBar(context!!)
                    titleBar.title = routeInfo.railName
                    direction.addView(titleBar)

                    // The route's container is attached before its rows are added, so each route
                    // appears as its title bar followed by its direction rows.
                    binding.railDirectionList.addView(direction)
                    var directionCount = 0
                    for (group in routeInfo.railGroup) {
                        directionCount++
                        val dir = this@RailDirectionFragment.inflater.inflate(
                            R.layout.list_item_simple,
                            null
                        ) as TextView
                        dir.text =
                            group.direction + ResourceTimeUtils.getStringRes(R.string.timetable_dir)

                        dir.setPadding(
                            resources.getDimensionPixelSize(R.dimen.list_padding), resources
                                .getDimensionPixelSize(R.dimen.padding_medium), 0, resources
                                .getDimensionPixelSize(R.dimen.padding_medium)
                        )
                        dir.setTag(R.string.key_direction, group)

                        // Each row gets its own StationData that copies the station's id and name,
                        // stores the route name in melribex and lists all of the route's rail
                        // groups, not only this row's group.
                        val stationData = StationData()
                        stationData.id = station!!.id
                        stationData.name = station!!.name

                        val melriBex = MelribexData()
                        melriBex.railName = routeInfo.railName

                        stationData.melribex = melriBex
                        stationData.railDirection = routeInfo.railGroup
                        dir.setTag(R.string.key_station, stationData)

                        dir.setOnClickListener(
                            ActionClickListener(this@RailDirectionFragment, 3)
                        )
                        direction.addView(dir)

                        // A divider follows every row except the last of its route; with three
                        // groups, dividers come after the first and second rows.
                        if (directionCount != routeInfo.railGroup.size) {
                            val dividerImage = ImageView(context)
                            dividerImage.setImageResource(R.drawable.divider_horizontal_list)
                            dividerImage.layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ResourceTimeUtils.getDimensionPixelSize2(R.dimen.divider_height)
                            )
                            dividerImage.visibility = View.VISIBLE
                            direction.addView(dividerImage)
                        }
                    }
                }

                // A route list holding only null entries ends here with the generic direction
                // error, although the station name was already filled in.
                if (railCount == 0) {
                    if (activity != null) {
                        DialogHelper.showErrorDialogWithCancel(
                            activity!!,
                            ResourceTimeUtils.getStringRes(R.string.err_msg_cant_get_dirinfo), CancelListener(
                                this@RailDirectionFragment
                            ), CloseListener(this@RailDirectionFragment)
                        )
                    }
                }
            }
        }
        // The request is made only here in onCreateView, so a call cancelled in onPause is not
        // sent again by onResume.
        directionCall.enqueue(CallbackWrapper(callback))
        callList.calls.add(directionCall)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Always reports the item as handled; the home button posts a TimeTableTabFragment
        // category event.
        super.onOptionsItemSelected(item)

        when (item.itemId) {
            android.R.id.home -> {
                BaseFragment.postCategoryEvent(TimeTableTabFragment())
            }
        }
        return true
    }

    override fun onPause() {
        // Cancelling before super.onPause covers the direction request enqueued in onCreateView.
        callList.cancelAll()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A page view is logged on every resume, not only the first.
        pageTracker.logPageView()
    }


    override fun getBinding(): ViewDataBinding? {
        return binding
    }

    override fun getScreenName(): String {
        return "RailDirectionF"
    }

    override fun getCategory(): Int {
        return R.id.time_table
    }

    override fun onResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        // A successful result needs no action. Only a non-OK result for the timetable request code
        // that carries an error-message extra is shown, in a message dialog with the API error
        // title.
        if (Activity.RESULT_OK == resultCode) {
            return
        }
        if (ResourceTimeUtils.getInteger2(R.integer.req_code_for_timetable) == requestCode && data != null && data.hasExtra(
                ResourceTimeUtils.getStringRes(R.string.key_err_msg_content)
            )
        ) {
            val errMessage = data.getStringExtra(ResourceTimeUtils.getStringRes(R.string.key_err_msg_content))
            DialogHelper.showMessageDialog(
                activity,
                errMessage, ResourceTimeUtils.getStringRes(R.string.err_msg_title_api), null
            )
        }
    }
}
