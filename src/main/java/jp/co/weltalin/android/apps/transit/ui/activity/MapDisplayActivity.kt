/*
 * Shows a Mapbox map either of a route's transfer points or of a single station or spot, both
 * passed in through the launching Intent, and can center it on the user's current location.
 * onCreate reads the extras, then picks one of two style pairs and marker layouts depending on
 * whether a points JSON list is present. It also sets the analytics screen id and, for a single
 * place, a banner image. showCurrentLocation checks settings and providers, then either moves to a
 * cached fix or asks the ApiRequest for one. The fix arrives through onCurrentLocation, while
 * failures deselect the location button; locationSetting survives recreation through the saved
 * state.
 */
package jp.co.weltalin.android.apps.transit.ui.activity

import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.gms.internal.pal.r3_2
import com.google.gson.reflect.TypeToken
import com.mapbox.geojson.Point
import com.squareup.picasso.Picasso
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.util.GsonProvider
import jp.co.weltalin.android.apps.transit.util.LocationPermission
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap
import app.ads.measurement.ScreenLogger as AnalyticsTracker
import app.databinding.MapControlBinding
import app.dialogs.CustomTitleDialogBuilder
import app.dialogs.DialogHelper
import app.dialogs.MapAppInfoClickListener
import app.navi.support.ApiRequest
import logging.TloggerId
import dialogs.MapBoxViewCallback
import app.api.client.CallRegistry as RequestQueue
import app.transit.notify.BrokerJobScheduler

class MapDisplayActivity : BaseToolbarActivity(), ApiRequest.ApiResponseListener {

    /* ------------------------------------------------------------ */
    /* region|private fields */
    /* ------------------------------------------------------------ */

    private var station: StationData? = null
    /**
     * Marker coordinates from the Intent; they stay empty when the extra is missing or is not a
     * List, and they are drawn in both map modes.
     */
    private var stationMarkers: List<Point> = emptyList()
    private var busStopMarkers: List<Point> = emptyList()

    /**
     * 現在地取得用
     */
    private var locationManager: LocationManager? = null

    /**
     * 現在地取得用
     */
    private var locationTracker: ApiRequest? = null

    /**
     * 位置情報を取得する際の必須権限と設定を確認
     */
    @JvmField var locationSetting = 0

    /**
     * データバインディング用
     */
    lateinit var binding: MapControlBinding

    /**
     * Created at the end of onCreate and enqueued on each onResume.
     */
    private var pageLogger: BrokerJobScheduler? = null
    /**
     * Every pending call in it is cancelled in onPause.
     */
    private val disposables = RequestQueue()
    /**
     * Last fix reported by onCurrentLocation; while it is null, showCurrentLocation requests a fix
     * instead of moving the camera.
     */
    private var currentPoint: Point? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_searchresult_map)
        title = getString(R.string.map_display_title)
        // Binds the already inflated content view; the cast requires the layout's generated
        // binding to be MapControlBinding.
        binding = DataBindingUtil.bind<ViewDataBinding>(contentView) as MapControlBinding
        binding.setHandler(BindingHandler())
        val intent = intent
        station = intent.getSerializableExtra(getString(R.string.key_station)) as StationData?
        intent.getSerializableExtra(getString(R.string.key_station_markers))
            .also { if (it is List<*>) stationMarkers = it as List<Point> }
        intent.getSerializableExtra(getString(R.string.key_bus_stop_markers))
            .also { if (it is List<*>) busStopMarkers = it as List<Point> }
        val jsonStr = intent.getStringExtra(getString(R.string.key_points))
        // A missing key_points extra gives a null string, for which Gson returns null, so points
        // is null and the single-place layout follows.
        val points: List<Point>? = GsonProvider.gson.fromJson<List<Point>>(jsonStr, object : TypeToken<List<Point>>() {}.type)

        with(binding.mapBoxView) {
            addMarkers("station-pin", stationMarkers)
            addMarkers("bus-stop-pin", busStopMarkers)
            // Transfer mode: every point gets a pin and the camera fits them all, so no zoom level
            // is chosen here.
            if (points != null) {
                // Each mode has two style ids, and r3_2.b on the view's context picks between
                // them.
                this.loadStyle(
                    if (r3_2.b(this.context)) "clh4e86rk008x01q15dok51c7" else "ck7lpnqhj0z5u1it9izrn53l9",
                    MapBoxViewCallback()
                )
                addMarkers("stop-station-pin", points)
                fitToPoints(points)
            } else {
                this.loadStyle(
                    if (r3_2.b(this.context)) "clh4dj7gv008401pz5od4gr4v" else "clh4dhtxi008u01q1ak4c79er",
                    MapBoxViewCallback()
                )
                // Without a station, single-place mode only loads the style and markers and leaves
                // the camera where it is.
                station?.also { station ->
                    val point = Point.fromLngLat(station.lon.toDouble(), station.lat.toDouble())
                    addPin("spot-pin", "spot-pin", point)
                    // Zoom is 17.0 when the key_zoom extra is true, otherwise 15.0.
                    moveCamera(
                        point,
                        false,
                        if (intent.getBooleanExtra(ResourceTimeUtils.getString(R.string.key_zoom), false)) 17.0 else 15.0
                    )
                }
            }
            setOnMoveListener(MapDisplayListener(this@MapDisplayActivity))
        }

        // Repeats the points check from above to split the analytics id and the UI, so transfer
        // maps never load a banner.
        if (points != null) {
            // 乗換地点
            lifecycleHelper = AnalyticsTracker(this, TloggerId.DETAIL_TRANSFER_MAP)
            binding.controlContainer.visibility = View.GONE
            binding.mapIcon.visibility = View.GONE
        } else {
            // 駅・スポット
            lifecycleHelper = AnalyticsTracker(this, TloggerId.DETAIL_SPOT_MAP)
            // The banner is sized from the zoomButton's layout params, which loadBanner hands to
            // Picasso's resize.
            val width = binding.zoomButton.layoutParams.width
            val height = binding.zoomButton.layoutParams.height
            // naviType 1, 2 and 8 get the station banner; any other value, and a null station, get
            // the spot banner.
            when (station?.naviType) {
                1, 2, 8 -> {
                    loadBanner(
                        R.drawable.bnr_linkmap_station,
                        "https://cdn.example/images/map/promo/map_pr/banner/a2a/03_AOS/bnr_linkmap_station.png",
                        width,
                        height
                    )
                }

                else -> {
                    loadBanner(
                        R.drawable.bnr_linkmap_spot,
                        "https://cdn.example/images/map/promo/map_pr/banner/a2a/03_AOS/bnr_linkmap_spot.png",
                        width,
                        height
                    )
                }
            }
        }

        // Restores the value stored in onSaveInstanceState, so a return from the settings screen
        // (-2) is still detected in onResume after recreation.
        savedInstanceState?.apply {
            locationSetting = getInt("KEY_LOCATION_SETTING")
        }

        locationTracker = ApiRequest(this, this)
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager?
        if (!LocationPermission.hasLocationPermission(this)) {
            binding.locationButton.setImageResource(R.drawable.common_btn_geolocation_none)
        }

        pageLogger = BrokerJobScheduler(this, true)
        lifecycleHelper.logView(null, CustomLogList<CustomLogMap>())
    }

    /**
     * Shows the message in an API error dialog and deselects the location button, since no fix
     * will arrive for this request.
     */
    override fun onApiFailure(sType: String, sMessage: String) {
        DialogHelper.showMessageDialog(
            this,
            sMessage,
            getString(R.string.err_msg_title_api),
            null
        )
        binding.locationButton.isSelected = false
    }

    override fun onCurrentLocation(bundle: Bundle, sType: String) {
        // Coordinates arrive as strings under resource keys; if either one is missing, the
        // callback does nothing.
        val lat = bundle.getString(getString(R.string.key_current_lat))
        val lon = bundle.getString(getString(R.string.key_current_lon))
        if (lat != null && lon != null) {
            currentPoint = Point.fromLngLat(lon.toDouble(), lat.toDouble())
            // The user-location layer is enabled only while the button is still selected, but the
            // camera moves to the fix either way.
            if (binding.locationButton.isSelected) {
                binding.mapBoxView.showUserLocation()
            }
            currentPoint?.also { point ->
                binding.mapBoxView.moveCamera(point, true, null)
            }
        }
    }

    /**
     * Handled exactly like onApiFailure.
     */
    override fun onApiError(sType: String, sMessage: String) {
        DialogHelper.showMessageDialog(
            this,
            sMessage,
            getString(R.string.err_msg_title_api),
            null
        )
        binding.locationButton.isSelected = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("KEY_LOCATION_SETTING", locationSetting)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1 counts as permitted up front; onActivityResult uses it to rerun this
        // check after the app settings screen.
        var bPermit = requestCode == 1
        when (requestCode) {
            // For 13, and for 14, which also accepts background permission, a denial asks again
            // and returns without touching the icon.
            13 -> {
                // 許可された場合
                if (LocationPermission.hasLocationPermission(this)) {
                    bPermit = true
                } else {
                    LocationPermission.requestLocationPermission(this, null)
                    return
                }
            }
            14 -> {
                // 許可された場合
                if (LocationPermission.hasLocationPermission(this) || LocationPermission.hasBackgroundLocationPermission(this)) {
                    bPermit = true
                } else {
                    LocationPermission.requestLocationPermission(this, null)
                    return
                }
            }
        }
        // Foreground permission is checked again even with bPermit set: code 14 granted only
        // background permission ends with the none icon, and an unknown code such as 5 does too.
        if (bPermit && LocationPermission.hasLocationPermission(this)) {
            binding.locationButton.setImageResource(R.drawable.btn_get_location_selector)
            showCurrentLocation()
        } else {
            binding.locationButton.setImageResource(R.drawable.common_btn_geolocation_none)
        }
    }

    /**
     * 活発復帰時に必ずコールされる
     */
    override fun onResume() {
        super.onResume()
        pageLogger?.enqueue()
        // Only -2 triggers a recheck here; any other value leaves the map as it is.
        if (locationSetting == -2) {
            // 端末の権限設定画面へ遷移したあと
            // 権限有無を確認して現在地を表示
            if (LocationPermission.isLocationPermissionGranted()) {
                showCurrentLocation()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Location updates stop in onStop, while pending requests were already cancelled in
        // onPause.
        locationTracker?.stop()
    }

    override fun onPause() {
        super.onPause()
        disposables.cancelAll()
    }

    /**
     * 現在地表示
     */
    fun showCurrentLocation() {
        // Any nonzero result aborts the call and is kept in locationSetting, where onResume and
        // onSaveInstanceState see it.
        locationSetting = LocationPermission.checkLocationSetting(this, PushCallbackAdapter(this))
        if (locationSetting != 0) {
            binding.locationButton.isSelected = false
            binding.mapBoxView.invalidate()
            return
        }
        // Either the network or the GPS provider is enough; a null locationManager counts as both
        // being disabled.
        if (locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) != true &&
            locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) != true
        ) {
            DialogHelper.showErrorTitleDialog(this, getString(R.string.turn_on_gps))
            return
        }
        // Selected before the fix is known, so onCurrentLocation enables the user-location layer
        // once the fix arrives.
        binding.locationButton.isSelected = true
        currentPoint?.also { point ->
            // 緯度経度より現在地にカーソルを移動
            with(binding.mapBoxView) {
                showUserLocation()
                moveCamera(point, true, null)
            }
        } ?: run {
            // 緯度経度が未取得の場合
            locationTracker?.requestCurrentLocation()
        }
        binding.mapBoxView.invalidate()
    }

    /**
     * The map's three buttons (MapDisplayBinding): the location button, the banner button beside the
     * zoom controls and the map's info button.
     */
    inner class BindingHandler {
        /** Shows the current location; a second tap hides it again. */
        fun locationToggle(view: View) {
            // A selected button means location is shown, so this tap turns the location component
            // off instead of requesting again.
            if (binding.locationButton.isSelected) {
                binding.locationButton.isSelected = false
                binding.mapBoxView.setLocationComponentEnabled(false)
            } else {
                showCurrentLocation()
            }
        }

        /** Opens the shown station or spot in a map app. */
        fun naviClick(view: View) {
            val station = station ?: return
            // Builds a geo URI that uses the coordinates as both position and query, labelled with
            // the URI-encoded name; a null name gives an empty label.
            val point = "${station.lat},${station.lon}"
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:$point?q=$point(${Uri.encode(station.name.orEmpty())})")))
        }

        /** The map's info list, as on the rail map (MapAppInfoClickListener opens its entries). */
        fun infoClick(view: View) {
            val items = arrayOf<CharSequence>(ResourceTimeUtils.getString(R.string.mapbox_app_info_mapbox),
                ResourceTimeUtils.getString(R.string.mapbox_app_info_open_street_map),
                ResourceTimeUtils.getString(R.string.mapbox_app_info_ly_corp),
                ResourceTimeUtils.getString(R.string.mapbox_app_info_location),
                ResourceTimeUtils.getString(R.string.mapbox_app_info_terms))
            val builder = CustomTitleDialogBuilder(view.context)
            builder.setTitleFromResource(R.string.mapbox_app_info_title)
            // The dialog's listener gets the map's telemetry object along with the context.
            builder.setItems(items, MapAppInfoClickListener(view.context, binding.mapBoxView.getTelemetry())).show()
        }
    }

    /**
     * Loads the remote banner into zoomButton at the given size, and Picasso shows the bundled
     * drawable resId if the download fails.
     */
    fun loadBanner(resId: Int, url: String, width: Int, height: Int) {
        Picasso.get().load(url)
            .resize(width, height)
            .error(resId)
            .into(binding.zoomButton)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from the app settings screen reruns the permission path with code 1, so the
        // icon and location display follow whatever permission the user left set.
        if (requestCode == ResourceTimeUtils.getInteger(R.integer.req_code_for_application_setting)) {
            onRequestPermissionsResult(1, arrayOf(), intArrayOf())
        }
    }
}
