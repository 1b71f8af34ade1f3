/*
 * Chooses the heading for the current-location marker on each location update and hands it, with
 * the location, to NaviLocationProvider.applyNaviLocation, building on BaseNaviPresenter.
 * startNavigation registers this object as the provider's routeGuidance and stop clears it again,
 * so they are meant to be called in that order. The firstLocation flag is shared by updateLocation
 * and pickBearing and makes the very first update use gpsMinSpeed as the heading. In view mode,
 * updateRoute reports arrival to the navi view and closes it five seconds later.
 */
package qualavio

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.indoor.map.NaviLocationProvider
import app.indoor.map.NaviVoiceProvider
import app.indoor.map.ViewportProvider
import app.navi2.RouteSearcher
import jp.co.weltalin.android.walk.navi.entity.NaviLocation
import jp.co.weltalin.android.walk.navi.entity.YWExitReason
import jp.co.weltalin.android.walk.navi.view.YWNaviView
import jp.co.weltalin.android.walk.navi.navikit.route.matching.NKRouteMatchResult
import kotlin.math.abs

/**
 * コンパスの値を現在地マーカーの向きに反映するバージョンのBaseNaviPresenter
 *
 * @see BaseNaviPresenter
 */
class BearingNaviListener(
    context: Context,
    override val listener: Listener,
    val guidance: NaviLocationProvider,
    private val orientationSensor: ViewportProvider,
    routeSearchManager: RouteSearcher,
    voiceGuidance: NaviVoiceProvider?
) : BaseNaviPresenter(
    context,
    listener,
    routeSearchManager,
    voiceGuidance
) {
    /**
     * 最初のマップマッチング結果を受け取ったかどうか
     */
    private var firstLocation = true

    override fun updateLocation(
        isViewMode: Boolean,
        location: NaviLocation,
        gpsMinSpeed: Float
    ) {
        // Simulation mode reads the shared last bearing from NaviLocationProvider instead of the
        // heading sensor.
        val bearing = (if (guidance.simulationMode) NaviLocationProvider.lastBearing
        else guidance.headingSensor.getBearing()).toFloat()
        NaviLocationProvider.applyNaviLocation(
            guidance,
            location,
            pickBearing(gpsMinSpeed, bearing, isViewMode)
        )
        // Cleared only after the first bearing has been picked, so pickBearing sees true exactly
        // once.
        firstLocation = false
    }

    override fun updateRoute(result: NKRouteMatchResult, conditions: RouteMatchState, isViewMode: Boolean) {
        if (isViewMode) {
            listener.getNaviView().sendNavigationUlt(YWExitReason.ARRIVED)
            // The exit runs on the main looper 5000 ms after ARRIVED is sent.
            Handler(Looper.getMainLooper()).postDelayed({
                listener.getNaviView().exit()
            }, 5000)
        }
    }

    override fun startNavigation() {
        // Set before the base class starts navigation.
        guidance.routeGuidance = this
        super.startNavigation()
    }

    /**
     * 現在地マーカーの向きを決定して返す
     */
    fun pickBearing(gpsMinSpeed: Float, bearing: Float, isViewMode: Boolean): Float {
        if (firstLocation) {
            return gpsMinSpeed
        }

        val compassEnabled = orientationSensor.getEnabled() && isViewMode
        // NaN or infinite readings fall back to gpsMinSpeed.
        val safeBearing = if (bearing.isInfinite() || bearing.isNaN()) {
            gpsMinSpeed
        } else {
            bearing
        }
        if (!compassEnabled) {
            return safeBearing
        }

        // コンパスと進行方向の角度が45度以内なら進行方向を採用する
        val compass = gpsMinSpeed % 360.0f
        // Both angles are moved into 0..360 and their difference is folded into 0..180. For
        // example, 350 and -20 become 350 and 340, a difference of 10, so gpsMinSpeed is returned;
        // 10 and 200 differ by 190, which folds to 170, so safeBearing is returned.
        val compass2 = safeBearing % 360.0f
        val abs = abs(
            (if (compass < 0.0f) 360.0f + compass else compass) -
                (if (compass2 < 0.0f) 360.0f + compass2 else compass2)
        ).let {
            if (it > 180.0f) 360.0f - it else it
        }
        return if (abs <= 45.0f) gpsMinSpeed else safeBearing
    }

    fun stop(isViewMode: Boolean) {
        stopNavigation {}
        guidance.routeGuidance = null
    }

    interface Listener : BaseNaviPresenter.NaviView {
        fun getNaviView(): YWNaviView
    }
}
