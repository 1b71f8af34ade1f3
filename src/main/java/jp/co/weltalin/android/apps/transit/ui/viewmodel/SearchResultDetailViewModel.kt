/*
 * Backs the route-detail page. fetchNatureBank turns the callback-based AppSettingLoader into a
 * suspend call, and registerMelriBexAlert sends rail-alert additions through PushSettingsManager,
 * bracketing the work with the listener's onStart and onDone. researchFromNear starts a location
 * stream when the permission check returns 0 and keeps its subscription until onCleared. The
 * permission result is kept in SavedStateHandle, so init can restore it after the process is
 * recreated. The companion reads saved memos from RouteMemoDatabase and rebuilds a one-route
 * NaviSearchData for callers.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.view.CancelSettingsListener
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.co.weltalin.android.apps.transit.BaseApplication
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.api.data.AppSettingData
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData
import app.api.client.CallRegistry
import app.dialogs.DialogHelper
import app.navi.support.TransitLocationClient
import jp.co.weltalin.android.apps.transit.db.RouteMemoDatabase
import jp.co.weltalin.android.apps.transit.db.SearchHistoryHelper
import jp.co.weltalin.android.apps.transit.fcm.PushSettingsManager
import zenletec.RegisterRailNotificationPromptHolder
import zenletec.RegisterRailNotificationPromptSupport
import zenletec.RegisterRailNotificationPromptUseCase
import reroute.RerouteRepository
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviFragment
import jp.co.weltalin.android.apps.transit.util.AppSettingContinuationCallback as AppSettingCallback
import jp.co.weltalin.android.apps.transit.util.AppSettingLoader
import jp.co.weltalin.android.apps.transit.util.LocationPermission
import jp.co.weltalin.android.apps.transit.util.NaviSearchDataParser as NaviSearchParser
import jp.co.weltalin.android.apps.transit.util.PoiSearchLocationObserver
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.ViewStabilityMarker
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils
import ci.Token2
import kotlinx.coroutines.suspendCancellableCoroutine
import net.sqlcipher.database.SQLiteException
import org.json.JSONException
import org.json.JSONObject
import rx.subscriptions.CompositeSubscription as SubscriptionHolder
import java.util.Calendar

class SearchResultDetailViewModel(
    val routeRepository: RerouteRepository,
    val savedStateHandle: SavedStateHandle,
    val cloudRepository: RegisterRailNotificationPromptHolder?,
    val memoRepository: RegisterRailNotificationPromptUseCase?,
    val melriBexRepository: RegisterRailNotificationPromptSupport?,
    val pref: SharedPreferences,
    val locationSettings: ViewStabilityMarker?,
    val context: BaseApplication,
) : ViewModel() {

    /**
     * Callers get onStart before asynchronous work begins and onDone from the push callbacks when
     * that work ends.
     */
    interface SearchResultListener {
        fun onStart()
        fun onSearchResult(fragment: NaviFragment)
        fun onError(error: String?)
        fun onDone()
    }

    /**
     * The login outcome is ignored: success and failure both call onDone, so the page's busy state
     * ends either way.
     */
    private class DismissCallback(
        private val listener: SearchResultListener
    ) : YJLoginUtil.LoginActionCallback {
        override fun onSuccess() { listener.onDone() }
        override fun onFailure() { listener.onDone() }
    }

    /**
     * Every method calls listener.onDone first. showMessage then runs onSuccess, and showError
     * passes only the server code to onError. The title and message text are dropped.
     */
    private class TrainAlertCallback(
        private val listener: SearchResultListener,
        private val onSuccess: () -> Unit,
        private val onError: (String?) -> Unit
    ) : PushSettingsManager.SettingCallback {
        override fun onFinished() { listener.onDone() }
        override fun showMessage(title: String, message: String) {
            listener.onDone()
            onSuccess()
        }
        override fun showError(status: Int, code: String?, title: String, message: String) {
            listener.onDone()
            onError(code)
        }
    }

    /** Tells the detail page that its dialog was cancelled. */
    @JvmField
    val cancelEvent = SearchResultDetailFragment.CallEvent()

    /** The page's API calls (the pass registration, the nearby-station search). */
    val callHolder = CallRegistry()
    /**
     * Holds the location subscriptions made by researchFromNear. onCleared unsubscribes them so
     * location updates stop with the ViewModel.
     */
    val subscriptions = SubscriptionHolder()
    /**
     * Holds the last result of the location-permission check. It stays 0 until one is stored.
     */
    var locationSetting: Int = 0

    init {
        // Restores the value saved by researchFromNear. With no saved key, the default 0 is kept.
        savedStateHandle.get<Int>(KEY_LOCATION_SETTING)?.let { locationSetting = it }
    }

    /**
     * Suspends until AppSettingLoader reports through AppSettingCallback, which resumes the
     * continuation. Gives null when the loaded setting is null.
     */
    suspend fun fetchNatureBank() = suspendCancellableCoroutine<AppSettingData?> { continuation ->
        val settingsCallback = AppSettingCallback(continuation)
        AppSettingLoader.loadAppSetting(context, settingsCallback)
    }?.natureBank

    /**
     * Builds one MelribexData per bundle from the "Name", "RailCode" and "RailRangeCode" strings.
     * For example, two bundles give two additions, sent with the enable flag true and an empty
     * removal list.
     */
    fun registerMelriBexAlert(
        token: Token2,
        statusData: ArrayList<Bundle>,
        onSuccess: () -> Unit,
        onError: (String?) -> Unit,
        listener: SearchResultListener
    ) {
        val additions = ArrayList<MelribexData>()
        val removals = ArrayList<MelribexData>()

        for (bundle in statusData) {
            val melriBexData = MelribexData()
            melriBexData.setRailName(bundle.getString("Name"))
            melriBexData.setRailCode(bundle.getString("RailCode"))
            melriBexData.setRailRangeCode(bundle.getString("RailRangeCode"))
            additions.add(melriBexData)
        }

        // With no bundles it returns before onStart, so the listener gets neither onStart nor
        // onDone.
        if (additions.isEmpty()) return

        // onStart must come before the sync; TrainAlertCallback and DismissCallback later balance
        // it with onDone.
        listener.onStart()

        PushSettingsManager(context).syncMelribexPush(
            token,
            true,
            additions,
            removals,
            TrainAlertCallback(listener, onSuccess, onError),
            DismissCallback(listener)
        )
    }

    fun researchFromNear(
        fragment: SearchResultDetailFragment,
        cond: ConditionData,
        listener: SearchResultListener
    ) {
        FirebaseCrashlytics.getInstance().log("SearchResultDetail:researchFromNear")

        val activity = fragment.activity

        val searchSubscriber = NearbyStationSubscriber(cond, fragment, listener, this)
        val callback = CancelSettingsListener(this)
        // The check gets CancelSettingsListener built on this ViewModel, and only a result of 0
        // starts the location client.
        val permission = LocationPermission.checkLocationPermission(activity, callback)

        if (permission == 0) {
            val locationClient = TransitLocationClient(10000)
            locationClient.startUpdates()
            // Each last location goes to PoiSearchLocationObserver, which gets the search
            // subscriber and callHolder so the nearby-station call is recorded with the page's
            // calls.
            val subscription = locationClient.observeLastLocation().subscribe(
                PoiSearchLocationObserver(locationClient, searchSubscriber, callHolder)
            )
            // Registered here so that onCleared cancels the location stream.
            subscriptions.add(subscription)
        }

        // The result is written to both the saved state and the field, so a recreated ViewModel
        // sees the same value in init.
        savedStateHandle.set(KEY_LOCATION_SETTING, permission)
        locationSetting = permission

        if (permission == 0) {
            listener.onError(ResourceTimeUtils.getStringRes(R.string.search_msg_gps))
        }
    }

    override fun onCleared() {
        // Unsubscribes before super.onCleared so no location callback reaches a cleared ViewModel.
        subscriptions.unsubscribe()
        super.onCleared()
    }

    companion object {

        private const val KEY_LOCATION_SETTING = "KEY_LOCATION_SETTING"

        /**
         * isSystem picks the table. false reads local_route_memo with readLocalMemo, and true
         * reads cloud_search_results with readCloudMemo and then convertMemoBundle. Only the first
         * matching row is used. A null id is queried as the text "null". It returns null when the
         * query fails or finds no row.
         */
        fun loadSearchMemo(id: String?, isSystem: Boolean): Bundle? {
            val app = TransitApplication.getInstance()
            val database = RouteMemoDatabase(app).openReadableDatabase()

            if (!isSystem) {
                val condition = arrayOf(id.toString())
                val columns = arrayOf("id", "condition", "navi_data", "updatedate")
                // This branch catches every Exception and treats it as no result, while the cloud
                // branch below catches only SQLiteException.
                val resultDb = try {
                    database?.query("local_route_memo", columns, "id = ?", condition, null, null, null, "20")
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                val localConfig = if (resultDb != null) {
                    val hasMoved = resultDb.moveToFirst()
                    val bundle = if (hasMoved) RouteMemoDatabase.readLocalMemo(resultDb) else null
                    // The cursor and database are closed before returning, whether or not a row
                    // was found.
                    resultDb.close()
                    database?.close()
                    bundle
                } else {
                    database?.close()
                    null
                }
                return localConfig
            } else {
                val condition = arrayOf(id.toString())
                val columns = arrayOf("id", "memo_data")
                val resultDb = try {
                    database?.query("cloud_search_results", columns, "id = ?", condition, null, null, null, "50")
                } catch (e: SQLiteException) {
                    e.printStackTrace()
                    null
                }
                var cloudConfigBundle: Bundle? = null
                if (resultDb != null) {
                    val hasMoved = resultDb.moveToFirst()
                    cloudConfigBundle = if (hasMoved) RouteMemoDatabase.readCloudMemo(resultDb) else null
                    resultDb.close()
                    database?.close()
                } else {
                    database?.close()
                }
                // Cloud rows are converted to the same Bundle shape as local memos before they are
                // returned.
                return if (cloudConfigBundle != null) SearchHistoryHelper.convertMemoBundle(cloudConfigBundle) else null
            }
        }

        /**
         * Returns without calling back when any of feature, naviData or conditionData is null.
         */
        @JvmStatic
        fun searchNaviRoute(
            feature: Feature?,
            naviData: NaviData?,
            conditionData: ConditionData?,
            fragment: SearchResultDetailFragment,
            startName: String?,
            endName: String?,
            callback: (NaviSearchData, ConditionData, String?, String?) -> Unit
        ) {
            if (feature == null || naviData == null || conditionData == null) return

            val arrivalTime = NaviRouteUtils.getArrivalDatetime(feature)
            val parsedTime = NaviRouteUtils.parseCalendar(arrivalTime)
            val currentTime = Calendar.getInstance()

            // An arrival time already past shows an error dialog instead of calling back. For
            // example, arrival 08:00 against now 09:00 takes this branch.
            if (parsedTime.before(currentTime)) {
                val errorText = ResourceTimeUtils.getStringRes(R.string.error_alarm_after)
                DialogHelper.showErrorTitleDialog(fragment.requireActivity(), errorText)
            } else {
                // The clone keeps the caller's naviData intact while the copy holds only the
                // chosen feature.
                val clonedData = naviData.clone()
                val listFeatures = arrayListOf(feature)
                clonedData.features = listFeatures

                val parser = NaviSearchParser()
                var resultData: NaviSearchData? = null

                try {
                    // The narrowed data is serialized to JSON text and parsed back. The result is
                    // then read from the parser's shared static result.
                    val jsonObj = JSONObject(clonedData.toString())
                    parser.parse(jsonObj)
                    resultData = NaviSearchParser.result
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                callback(resultData!!, conditionData, startName, endName)
            }
        }
    }
}
