/*
 * Shows a taxi estimate for the first route of a navigation search result, plus buttons for taxi
 * apps. Construction inflates the layout, wires the buttons, loads the app settings into
 * appSettingData and starts a coroutine that combines that flow with viewData. Route data reaches
 * viewData in one of two ways: a host passes cached data through initView, or onScrollChange
 * fetches a car route once the view is on screen and the endpoints are within 25 km.
 * binding.selected marks the view as drawn, so updateView fills it only once. onScrollChange does
 * nothing until setListener has been called, and pause cancels any pending route requests.
 */
package jp.co.weltalin.android.apps.transit.keep

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.Location
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView

import app.api.client.CallRegistry
import app.api.client.CallbackWrapper
import app.provider.CalendarCryptoHelper
import app.databinding.ButtonBarBinding2
import app.databinding.ToggleBinding

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.TotalNavi
import jp.co.weltalin.android.apps.transit.api.data.AppSettingData
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.TotalNaviData
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData
import jp.co.weltalin.android.apps.transit.util.AppSettingLoader
import jp.co.weltalin.android.apps.transit.util.CalendarUtil
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

import kotlin.math.ceil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn

class TaxiView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Holds a point in longitude-then-latitude order, the same order as the comma-separated pairs
     * it is parsed from.
     */
    class Coordinate(val lon: Double, val lat: Double) {
        companion object {
            /**
             * Splits on commas and takes the first two parts as longitude and latitude. For
             * example, "139.7,35.6" gives lon 139.7 and lat 35.6. A null input, a missing second
             * part or a non-numeric part gives null, and any parts after the second are ignored.
             */
            fun valueOf(coordinate: String?): Coordinate? {
                val lon: Double? = coordinate?.let { it.split(",").firstOrNull() }?.let { it.toDoubleOrNull() }
                val lat: Double? = coordinate?.let { it.split(",").getOrNull(1) }?.let { it.toDoubleOrNull() }
                return if (lon != null && lat != null) Coordinate(lon, lat) else null
            }
        }
    }

    /**
     * The host supplies the search result and the condition. getStartAndGoal and isLateNight read
     * these, and the view reports fetched data and button clicks back through the callbacks.
     */
    interface TaxiViewListener {
        val naviSearchResult: NaviData?
        val condition: ConditionData?

        fun onDataFetched(viewData: TaxiViewData)
        fun onTaxiAppCallBtnClick(slk: String)
        fun sendTaxiAppViewLog()
    }

    /**
     * Stays null unless all four fare settings are nonzero, and while it is null nothing is drawn.
     */
    private val appSettingData = MutableStateFlow<AppSettingData?>(null)
    /**
     * Set at most once, by initView or by a successful fetch. Once it is non-null, onScrollChange
     * stops fetching.
     */
    private val viewData = MutableStateFlow<TaxiViewData?>(null)
    /**
     * Every request made by onScrollChange is registered here, so that pause can cancel it.
     */
    private val callManager = CallRegistry()
    /**
     * Prevents overlapping fetches. Only the failure path clears it; after a success, the non-null
     * viewData blocks further requests instead.
     */
    private var isLoading = false

    /**
     * Lazy, so the value computed at first read is kept for good. If no search result is available
     * at that moment, false is cached.
     */
    val isDistanceWithin25: Boolean by lazy { computeDistanceWithin25() }
    val isVisibleDiDi: Boolean get() = appSettingData.value?.didi?.display == true
    val isVisibleSride: Boolean get() = appSettingData.value?.sride?.display == true
    private val binding: ToggleBinding
    private var listener: TaxiViewListener? = null
    private var redrawScope: CoroutineScope? = null

    /**
     * The binding must exist before the click listeners are attached and before any redraw can
     * touch it.
     */
    init {
        binding = ToggleBinding.inflate(LayoutInflater.from(context), this, true)
        setClickListeners(binding)
        setAppSettingData()
        startRedraw()
    }

    /**
     * flowOn(Main) moves the combine block, and with it updateView, onto the main thread, while
     * the collection itself runs in the IO scope.
     */
    private fun startRedraw() {
        // Redraw once both the app settings and the route data are available
        redrawScope = CoroutineScope(Dispatchers.IO).apply {
            appSettingData.combine(viewData) { settingData, viewData ->
                if (settingData != null && viewData != null && binding.selected != true) {
                    updateView(settingData, viewData)
                }
            }.flowOn(Dispatchers.Main).launchIn(this)
        }
    }

    /**
     * The scope is cancelled on detach, so reattaching has to start a new one. The init block has
     * already started the first.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (redrawScope == null) startRedraw()
    }

    /**
     * Cancelling the scope stops the combine collection, so updates that arrive while the view is
     * detached are not drawn.
     */
    override fun onDetachedFromWindow() {
        redrawScope?.cancel()
        redrawScope = null
        super.onDetachedFromWindow()
    }

    /**
     * Location.distanceBetween writes the straight-line distance in metres into results[0]. For
     * example, 24,000 m becomes 24 km, which is within 25, so the result is true. Without a start
     * and a goal, the result is false.
     */
    private fun computeDistanceWithin25(): Boolean {
        getStartAndGoal()?.also { (start, goal) ->
            val results = floatArrayOf(0f, 0f, 0f)
            Location.distanceBetween(start.lat, start.lon, goal.lat, goal.lon, results)
            return results[0] / 1000 <= 25f
        }
        return false
    }

    /**
     * The geometry holds space-separated "lon,lat" pairs. The first pair is the start and the last
     * is the goal, so a single pair makes both the same point. Only the first feature is used.
     */
    private fun getStartAndGoal(): Pair<Coordinate, Coordinate>? {
        listener?.naviSearchResult?.features?.firstOrNull()?.let { feature ->
            val coords = feature.geometry.coordinates.split(" ")
            val start = Coordinate.valueOf(coords.firstOrNull())
            val goal = Coordinate.valueOf(coords.lastOrNull())
            if (start != null && goal != null) return Pair(start, goal)
        }
        return null
    }

    /**
     * If loading fails, or any fare setting is zero, appSettingData stays null. As a result,
     * updateView never divides by a zero additional distance.
     */
    private fun setAppSettingData() {
        AppSettingLoader.loadAppSetting(context, object : AppSettingLoader.AppSettingCallback {
            override fun onResponse(appSetting: AppSettingData) {
                if (appSetting.taxiMinimumFare != 0 && appSetting.taxiMinimumDistance != 0 && appSetting.taxiAdditionalFare != 0 && appSetting.taxiAdditionalDistance != 0) {
                    appSettingData.value = appSetting
                }
            }

            override fun onFailure() {}
        })
    }

    /**
     * Each app button first reports its own click code to the listener and then opens that app's
     * link, if one is set. The center tab delegates to onSrideClick.
     */
    private fun setClickListeners(binding: ToggleBinding) {
        binding.leftLabel.setOnClickListener {
            DateUtils.openUrl(context, ResourceTimeUtils.getString(R.string.taxi_note_url), null)
        }
        binding.rightTab.actionButton.setOnClickListener {
            listener?.onTaxiAppCallBtnClick("cljptaxi")
            appSettingData.value?.japanTaxi?.url?.let { DateUtils.openUrl(context, it, null) }
        }
        binding.leftTab.actionButton.setOnClickListener {
            listener?.onTaxiAppCallBtnClick("cldidi")
            appSettingData.value?.didi?.url?.let { DateUtils.openUrl(context, it, null) }
        }
        binding.centerTab.actionButton.setOnClickListener { onSrideClick(this, it) }
    }

    fun setListener(listener: TaxiViewListener) {
        this.listener = listener
    }

    /**
     * Only the first non-null data is accepted. If the settings are already loaded, the view is
     * drawn here directly, and the later flow emission is then skipped because selected is true.
     * Otherwise the combine block draws once the settings arrive.
     */
    fun initView(viewData: TaxiViewData?) {
        if (this.viewData.value == null && viewData != null) {
            appSettingData.value?.let { updateView(it, viewData) }
            this.viewData.value = viewData
        }
    }

    /**
     * Nothing happens when distance or departure time is missing, and in that case selected stays
     * unset. Fare example with a minimum of 500, a minimum distance of 1000, an additional fare of
     * 100 and an additional distance of 250, for 3000 m by day: ceil((3300-1000)/250) = 10 steps,
     * so the fare is 1500. At night the distances become 833.3 and 208.3, which gives 12 steps and
     * a fare of 1700.
     */
    private fun updateView(settingData: AppSettingData, viewData: TaxiViewData) {
        val distance = viewData.distance
        val departureDateTime = viewData.departureDateTime
        if (distance == null || departureDateTime == null) return
        val binding = this.binding

        // Set before the tabs are filled, because setJapanTaxi and displayJapanTaxiTab read this
        // flag.
        binding.selected = true

        // Time is shown with no decimals, and distance in kilometres with one decimal. For
        // example, 12345 m is shown as 12.3.
        binding.titleText.text = HtmlCompat.fromHtml(
            ResourceTimeUtils.formatString(R.string.taxi_time, String.format("%.0f", viewData.time), String.format("%.1f", distance / 1000f)),
            HtmlCompat.FROM_HTML_MODE_COMPACT)
        val isLateNight = isLateNight(departureDateTime)
        val distanceMeterF = distance.toDouble()
        val taxiMinimumFare = settingData.taxiMinimumFare
        var minimumFare = taxiMinimumFare
        val taxiMinimumDistance = settingData.taxiMinimumDistance
        val taxiAdditionalFare = settingData.taxiAdditionalFare
        val taxiAdditionalDistance = settingData.taxiAdditionalDistance
        //夜間料金の場合は夜間用の係数を適用
        if (isLateNight) {
            val taxiNightMinimumDistance = taxiMinimumDistance / MINIMUM_FARE_NIGHT_COEFFICIENT
            val taxiNightAdditionalDistance = taxiAdditionalDistance / ADDITIONAL_FARE_NIGHT_COEFFICIENT
            // The minimum-distance test uses the raw distance, while the step count uses the
            // distance scaled up by OVERSIZED_RATE.
            if (distanceMeterF <= taxiNightMinimumDistance) {
                minimumFare = taxiMinimumFare
            } else {
                val times = ceil((distanceMeterF * OVERSIZED_RATE - taxiNightMinimumDistance) / taxiNightAdditionalDistance)
                minimumFare = (taxiMinimumFare + times * taxiAdditionalFare).toInt()
            }
        } else if (distanceMeterF <= taxiMinimumDistance) {
            minimumFare = taxiMinimumFare
        } else {
            val times = ceil((distanceMeterF * OVERSIZED_RATE - taxiMinimumDistance) / taxiAdditionalDistance)
            minimumFare = (taxiMinimumFare + times * taxiAdditionalFare).toInt()
        }
        //10円単位にして表示
        val displayFare = (minimumFare / 10 * 10).toDouble()
        // The arrow icon is shown only when the late-night fare applied.
        if (isLateNight) {
            binding.arrowIcon.visibility = View.VISIBLE
        } else {
            binding.arrowIcon.visibility = View.GONE
        }
        binding.rightLabel.text = ResourceTimeUtils.formatString(R.string.taxi_price, String.format("%,.0f", displayFare))
        // These are per-person shares. For example, 1500 split three ways is 500.
        val shareFare2 = String.format("%,.0f", displayFare / 2)
        val shareFare3 = String.format("%,.0f", displayFare / 3)
        val shareFare4 = String.format("%,.0f", displayFare / 4)
        binding.subtitleText.text = HtmlCompat.fromHtml(ResourceTimeUtils.formatString(R.string.taxi_warikan, shareFare2, shareFare3, shareFare4),
                HtmlCompat.FROM_HTML_MODE_COMPACT)
        setDidi(settingData)
        setJapanTaxi(settingData)
        setSride(settingData)
        // The view log is sent only after every tab has been filled.
        listener?.sendTaxiAppViewLog()
    }

    /**
     * Prefers the departure datetime of the route's first edge when it has exactly 12 characters.
     * Otherwise it zero-pads departureDateTime to 12 digits. The two characters at index 8–9 are
     * read as the hour, and hours 22–23 or 0–4 count as late night. A null condition type, or type
     * 5, never counts.
     */
    private fun isLateNight(departureDateTime: Long): Boolean {
        val edge: Feature.RouteInfo.Edge? = listener?.naviSearchResult?.features?.firstOrNull()?.routeInfo?.edges?.firstOrNull()
        val naviDatatime = edge?.property?.departureDatetime
        val dateTime = if (!naviDatatime.isNullOrEmpty() && naviDatatime.length == 12) naviDatatime.substring(8, 10) else String.format("%012d", departureDateTime).substring(8, 10)
        val dateTimeInt = Integer.parseInt(dateTime)
        val conditionsType = listener?.condition?.type
        if (conditionsType == null || conditionsType == 5) {
            return false
        }
        return dateTimeInt >= 22 || dateTimeInt <= 4
    }

    //DiDiの表示
    private fun setDidi(settingData: AppSettingData) {
        val tabViewA = binding.leftTab
        val didi = settingData.didi
        tabViewA.leftBar.visibility = if (didi.display) View.VISIBLE else View.GONE
        if (!didi.display) return
        val titleText = ResourceTimeUtils.getString(R.string.didi_title)
        val title = getTitleText(titleText)
        if (!didi.subtitleName.isNullOrEmpty()) {
            title.append("\n")
            val subtitleName = SpannableString(didi.subtitleName).apply {
                setSpan(AbsoluteSizeSpan(ResourceTimeUtils.getDimensionPixelSize2(R.dimen.text_size_micro)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(ResourceTimeUtils.getColor2(R.color.v1_text_secondary)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            title.append(subtitleName)
        }
        tabViewA.leftText.text = title
        val iconDrawable = ResourceTimeUtils.getDrawable(R.drawable.icn_didi)
        setTaxiAppIcon(tabViewA.leftText, iconDrawable)
        tabViewA.rightBar.visibility = if (isCampaign(didi.start, didi.end)) View.VISIBLE else View.GONE
        tabViewA.rightText.text = didi.title
    }

    /**
     * Unlike DiDi and Sride, this tab has no display flag. Its guard on selected passes when it is
     * called from updateView, because updateView sets the flag first.
     */
    private fun setJapanTaxi(settingData: AppSettingData) {
        val binding = displayJapanTaxiTab()
        if (this.binding.selected == false) return
        val japanTaxi = settingData.japanTaxi
        val resultString2 = ResourceTimeUtils.getString(R.string.gotaxi_title)
        val title = getTitleText(resultString2)
        binding.leftText.text = title
        val iconDrawable = ResourceTimeUtils.getDrawable(R.drawable.icn_gotaxi)
        setTaxiAppIcon(binding.leftText, iconDrawable)
        binding.rightBar.visibility = if (isCampaign(japanTaxi.start, japanTaxi.end)) View.VISIBLE else View.GONE
        binding.rightText.text = japanTaxi.title
    }

    /**
     * Shows the tab's bar when the view is marked as drawn, and returns the tab binding for
     * setJapanTaxi to fill.
     */
    private fun displayJapanTaxiTab(): ButtonBarBinding2 {
        val rightTaxiTabView = binding.rightTab
        rightTaxiTabView.leftBar.visibility = if (binding.selected == true) View.VISIBLE else View.GONE
        return rightTaxiTabView
    }

    /**
     * A null Sride setting hides the tab in the same way that display set to false does.
     */
    private fun setSride(settingData: AppSettingData) {
        val tabViewC = binding.centerTab
        val sride: AppSettingData.Sride? = settingData.sride
        tabViewC.leftBar.visibility = if (sride?.display == true) View.VISIBLE else View.GONE
        if (sride?.display != true) return
        val titleText = ResourceTimeUtils.getString(R.string.sride_title)
        val title = getTitleText(titleText)
        tabViewC.leftText.text = title
        val iconDrawable = ResourceTimeUtils.getDrawable(R.drawable.icn_sride)
        setTaxiAppIcon(tabViewC.leftText, iconDrawable)
    }

    /**
     * setCompoundDrawables draws using the drawable's own bounds, so the square size is set first.
     */
    private fun setTaxiAppIcon(textView: TextView, drawable: Drawable) {
        val picSize = ResourceTimeUtils.getDimensionPixelSize2(R.dimen.taxi_icn_size)
        drawable.setBounds(0, 0, picSize, picSize)
        textView.setCompoundDrawables(drawable, null, null, null)
    }

    /**
     * Both dates are parsed as YyyyMMdd before they are checked against the current time.
     */
    private fun isCampaign(startString: String, endString: String): Boolean {
        val start = CalendarCryptoHelper.parseCalendar(startString, CalendarUtil.CalendarFormat.YyyyMMdd)
        val end = CalendarCryptoHelper.parseCalendar(endString, CalendarUtil.CalendarFormat.YyyyMMdd)
        return CalendarCryptoHelper.isNowBetween(start, end)
    }

    /**
     * Bolds the whole title. It returns a builder so that setDidi can append a subtitle.
     */
    private fun getTitleText(titleText: String): SpannableStringBuilder {
        val title = SpannableString(titleText)
        title.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return SpannableStringBuilder(title)
    }

    /**
     * getLocalVisibleRect reports whether any part of this view is on screen. The listener is
     * checked before isDistanceWithin25, so the lazy distance check is first computed only after a
     * listener exists.
     */
    fun onScrollChange(scrollView: NestedScrollView) {
        val bounds = Rect()
        scrollView.getHitRect(bounds)
        val isVisible = getLocalVisibleRect(bounds)
        if (listener == null) return
        if (viewData.value != null) return
        if (isLoading) return
        if (!isVisible) return
        if (!isDistanceWithin25) return

        val (start, goal) = getStartAndGoal() ?: return
        isLoading = true

        // Coordinates are sent as strings in longitude-then-latitude order.
        val totalNavi = TotalNavi()
        totalNavi.getCarRoute(start.lon.toString(), start.lat.toString(), goal.lon.toString(), goal.lat.toString()).also { call ->
            call.enqueue(CallbackWrapper(object : Callback<TotalNaviData> {
                override fun onFailure(call: Call<TotalNaviData>, t: Throwable) {
                    isLoading = false
                }

                override fun onResponse(call: Call<TotalNaviData>, response: Response<TotalNaviData>) {
                    // A missing body or an empty route list is treated as a failure, which clears
                    // isLoading so that a later scroll can retry.
                    val body = response.body() ?: return onFailure(call, Throwable())
                    val route = body.route?.firstOrNull() ?: return onFailure(call, Throwable())
                    TaxiViewData(
                        route.time,
                        route.distance,
                        route.departure_datetime,
                    ).also {
                        // Setting viewData triggers the combine redraw once the settings are
                        // loaded.
                        viewData.value = it
                        listener?.onDataFetched(it)
                    }
                }
            }))
            callManager.calls.add(call)
        }
    }

    fun pause() {
        // Cancels every call registered in callManager.
        callManager.cancelAll()
    }

    companion object {
        /**
         * Distances are divided by 1.2 at night, so each unit covers about 83% of the daytime
         * distance, which adds more steps.
         */
        private const val ADDITIONAL_FARE_NIGHT_COEFFICIENT = 1.2
        private const val MINIMUM_FARE_NIGHT_COEFFICIENT = 1.2
        /**
         * Inflates the distance by 10% before the additional steps are counted.
         */
        private const val OVERSIZED_RATE = 1.1f

        /** The taxi note link: opens the note page. */
        @JvmStatic
        fun openTaxiNoteUrl(taxiView: TaxiView, view: View?) =
            DateUtils.openUrl(taxiView.context, ResourceTimeUtils.getString(R.string.taxi_note_url), null)

        /** The Sride tab's button: reports the click, then opens the Sride link if one is set. */
        @JvmStatic
        fun onSrideClick(taxiView: TaxiView, view: View?) = with(taxiView) {
            listener?.onTaxiAppCallBtnClick("clsride")
            appSettingData.value?.sride?.url?.let { DateUtils.openUrl(context, it, null) }
        }
    }
}
