/*
 * Finishes building a route detail screen when run as a Runnable. It asks EdgeDetailCreator to add
 * the edge views to the container, starts either real-time listeners or polling on the presenter,
 * and marks the presenter loaded. If a fragment holder is attached, it reads flags from the built
 * views and the route data and uses them to show or hide sections of the fragment's binding. In
 * syrorex mode it also adds a pass-fare view, and in every case it joins season warnings and can
 * show a forecast-fare notice with a link. It ends by telling the fragment the edge views are
 * ready and applying any pending melribex cgm once.
 */
package app.navi.detail

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import app.functions.FunctionAdapter
import collection.CollectionUtils
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.navi.ClientSearchCondition
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.api.data.navi.ResultInfo
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.FareLinkSpan
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultSyrorexFragment
import jp.co.weltalin.android.apps.transit.ui.view.custom.SyrorexView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeHeaderView
import jp.co.weltalin.android.apps.transit.util.NaviSearchParser
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import org.json.JSONException
import realtime.RealTimeChecker
import org.json.JSONObject
import java.io.UnsupportedEncodingException

/**
 * Every constructor value except callback is passed unchanged to addEdgeViews, and callback is
 * handed to the two real-time updaters.
 */
internal class SearchResultUpdater(
    private val presenter: EdgeDetailCreator,
    private val container: LinearLayout,
    private val conditionData: ConditionData,
    private val searchCondition: ClientSearchCondition,
    private val feature: Feature,
    private val paramMap: HashMap<String, Dictionary.Station>,
    private val flag: Boolean,
    private val resultInfo: ResultInfo,
    private val callback: FunctionAdapter
) : Runnable {

    override fun run() {
        // If addEdgeViews throws UnsupportedEncodingException, run returns right after logging. No
        // updates start, isLoaded is not set and the fragment is never told its views are ready.
        try {
            EdgeDetailCreator.addEdgeViews(
                presenter, container, conditionData, searchCondition, feature, paramMap, flag, resultInfo
            )
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            return
        }

        val presenterLocal = presenter

        // readTimeData is true only when real-time is available for the departure timestamp and
        // startRealTimeUpdates returns true. The listeners are installed before the managers
        // start, so the first updates reach them.
        val readTimeData = if (RealTimeChecker.isAvailable(presenterLocal.departureTimestamp)) {
            presenterLocal.busManager.updateListener = RealTimeBusUpdater(presenterLocal, callback)
            presenterLocal.trainManager.updateListener = EdgeRealTimeUpdater(presenterLocal, callback)
            presenterLocal.startRealTimeUpdates()
        } else {
            false
        }
        // Polling is the fallback both when real-time is unavailable and when starting real-time
        // updates reports false.
        if (!readTimeData) {
            presenterLocal.startPolling()
        }

        // This is set before the holder check, so a presenter with no fragment attached is still
        // marked loaded.
        presenterLocal.isLoaded = true
        val holder = presenterLocal.fragmentHolder
        if (holder != null) {
            // These flags read the views that addEdgeViews just built, so they must be computed
            // after it.
            val hasCurrentView = presenterLocal.findCurrentView() != null
            val allViewsList = presenterLocal.allViews
            val hasStationNote = allViewsList.any { it is EdgeHeaderView && it.hasStationNote }
            val hasStatusNote = allViewsList.any { it is EdgeDetailView && it.hasStatusNote }
            val hasExpandedItem = presenterLocal.hasExpandedItem()
            val seasonInfos = presenterLocal.seasonInfos
            val seasonWarnings = if (CollectionUtils.isEmpty(seasonInfos)) {
                null
            } else {
                // Entries with flag 0 are dropped. An entry with mark "X" gets the warning mark,
                // then "X", then the colon resource, before being formatted with typeName. An
                // empty mark leaves only the warning mark. If every flag is zero the list is
                // empty, which hides adText just as null does.
                seasonInfos!!.mapNotNull { info ->
                    if (info.flag != 0) {
                        val markSb = StringBuffer(ResourceTimeUtils.getStringRes(R.string.label_season_info_warning_mark))
                        if (!TextUtils.isEmpty(info.mark)) {
                            markSb.append(info.mark)
                            markSb.append(ResourceTimeUtils.getStringRes(R.string.label_season_info_warning_colon))
                        }
                        ResourceTimeUtils.formatString(R.string.label_season_info_warning_text, markSb, info.typeName)
                    } else {
                        null
                    }
                }
            }
            // Edges whose greenCar is null count as false here.
            val hasJreGreen = feature.routeInfo.edges.any { it.property.greenCar?.isJreGreen == true }
            val fragment = holder.a

            if (fragment.isSyrorexMode) {
                val profile = fragment.naviData
                // The profile is turned into a string and reparsed as a JSONObject. A
                // JSONException leaves naviSearchData null, which later disables dummyText.
                val parsedData = try {
                    // The parser exposes its result through a static field
                    NaviSearchParser().parse(JSONObject(profile.toString()))
                    NaviSearchParser.result
                } catch (e: JSONException) {
                    e.printStackTrace()
                    null
                }
                fragment.naviSearchData = parsedData

                val syrorexView = SyrorexView(fragment.requireContext(), null, 0)
                val totalLabel = ResourceTimeUtils.getStringRes(R.string.label_syrorex_total) + ":"

                // passtype is compared with string resource values. Any value other than the high
                // school or university value, including null, falls to the business label. For
                // example, the university value gives the total label, ":" and then the university
                // label.
                val passTypeName = if (fragment.conditionData!!.passtype == ResourceTimeUtils.getStringRes(R.string.value_passtype_highschool)) {
                    totalLabel + ResourceTimeUtils.getStringRes(R.string.label_syrorex_highschool)
                } else if (fragment.conditionData!!.passtype == ResourceTimeUtils.getStringRes(R.string.value_passtype_university)) {
                    totalLabel + ResourceTimeUtils.getStringRes(R.string.label_syrorex_university)
                } else {
                    totalLabel + ResourceTimeUtils.getStringRes(R.string.label_syrorex_bussiness)
                }

                // This repeats the same three-way test, so the type passed to bindFeature always
                // matches the title label chosen above.
                val syrorexType = if (fragment.conditionData!!.passtype == ResourceTimeUtils.getStringRes(R.string.value_passtype_highschool)) {
                    SearchResultSyrorexFragment.SyrorexType.HighSchool
                } else if (fragment.conditionData!!.passtype == ResourceTimeUtils.getStringRes(R.string.value_passtype_university)) {
                    SearchResultSyrorexFragment.SyrorexType.University
                } else {
                    SearchResultSyrorexFragment.SyrorexType.Bussiness
                }

                // featureIndex indexes both naviData.features and naviSearchData.routes, so both
                // lists must contain that index.
                val feat = fragment.naviData!!.features[fragment.featureIndex]
                val dict = fragment.naviData!!.dictionary
                // The result of bindFeature decides whether the syrorex view shows; the note text
                // takes the opposite visibility.
                val isShowSyrorex = syrorexView.bindFeature(feat, dict, syrorexType)

                syrorexView.setTotalTitle(passTypeName)
                syrorexView.setVisibility(if (isShowSyrorex) View.VISIBLE else View.GONE)

                val searchBase = fragment.naviSearchData
                val syrorexEnabled = searchBase != null && searchBase.routes[fragment.featureIndex].AvailUserPass
                // The view is enabled only when parsing succeeded and the selected route has
                // AvailUserPass set.
                fragment.binding!!.dummyText.setEnabled(syrorexEnabled)

                fragment.binding!!.detailLayout.addView(syrorexView)
                fragment.binding!!.detailLayout.setVisibility(View.VISIBLE)
                fragment.binding!!.noteText.setVisibility(if (isShowSyrorex) View.GONE else View.VISIBLE)
            }
            // These visibility updates run in both syrorex and normal mode.
            val binding = fragment.binding!!
            binding.routeLayout.setVisibility(if (hasCurrentView) View.VISIBLE else View.GONE)
            binding.stationText.setVisibility(if (hasStationNote) View.VISIBLE else View.GONE)
            binding.statusText.setVisibility(if (hasStatusNote) View.VISIBLE else View.GONE)
            binding.stopLayout.setVisibility(if (hasExpandedItem) View.VISIBLE else View.GONE)
            binding.lineLayout.setVisibility(if (hasJreGreen) View.VISIBLE else View.GONE)
            if (!seasonWarnings.isNullOrEmpty()) {
                val adTextBuilder = StringBuilder()
                // The line-feed resource goes between entries but not before the first. For
                // example, warnings A and B become "A", a line feed, then "B".
                seasonWarnings.forEach { text ->
                    if (adTextBuilder.isNotEmpty()) {
                        adTextBuilder.append(ResourceTimeUtils.getStringRes(R.string.line_feed_code))
                        adTextBuilder.append(text)
                    } else {
                        adTextBuilder.append(text)
                    }
                }
                binding.adText.setText(adTextBuilder.toString())
                binding.adText.visibility = View.VISIBLE
            } else {
                binding.adText.visibility = View.GONE
            }

            fragment.getViewModel()
            val featureData = fragment.feature!!
            val currentRouteInfo = featureData.routeInfo
            // Only the first price whose supportedStatus is "Forecast" fills infoText, and the
            // break skips the rest. If no price matches, infoText's visibility is left unchanged.
            if (currentRouteInfo != null && currentRouteInfo.property != null && currentRouteInfo.property!!.prices != null) {
                for (edgePrice in currentRouteInfo.property!!.prices) {
                    if ("Forecast" == edgePrice.supportedStatus) {
                        val fareMessage = fragment.getString(R.string.notice_forecast_fare)
                        val fareSpanStr = SpannableString(fareMessage)
                        val linkText = fragment.getString(R.string.forecast_fare_link_text)
                        val linkSpanStr = SpannableString(linkText)
                        // The span covers the whole link text, so the entire appended link is
                        // clickable. The LinkMovementMethod set below is what delivers clicks to
                        // the span.
                        linkSpanStr.setSpan(FareLinkSpan(fragment), 0, linkSpanStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                        val ssb = SpannableStringBuilder()
                        ssb.append(fareSpanStr)
                        ssb.append(linkSpanStr)

                        fragment.binding!!.infoText.setText(ssb)
                        fragment.binding!!.infoText.setMovementMethod(LinkMovementMethod.getInstance())
                        fragment.binding!!.infoText.setVisibility(View.VISIBLE)
                        break
                    }
                }
            }

            // This is called only after every binding update above has been applied.
            fragment.onEdgeViewsReady()

            // The pending value is cleared after it is applied, so a later run does not apply it
            // again.
            fragment.pendingMelribexCgm?.let {
                fragment.edgeDetailCreator!!.applyMelribexCgm(it)
                fragment.pendingMelribexCgm = null
            }
        }
    }
}
