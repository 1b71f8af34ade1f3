/*
 * Emits point data that pairs a periodic Wi-Fi scan with the last accurate passive location fix,
 * for at most a nine-minute measurement window per collection. A fixed-delay ticker drives each
 * cycle: the GPS channel is polled without waiting, the run may stop early when the fix lies
 * inside a myspot, a Wi-Fi receiver is registered just long enough to get one scan, and a
 * PointData is sent. gpsModel and wifiModel are created when collection starts, and every stage
 * reports its outcome through state, from EventStarted to EventCompleted.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository

import android.content.Context
import android.net.wifi.ScanResult
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import jp.co.weltalin.android.haas.core.api.statelog.SvSurroundingStatusType
import jp.co.weltalin.android.haas.core.data.sensor.GpsModel
import jp.co.weltalin.android.haas.core.data.sensor.GpsModelImpl
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.core.util.isMocked
import jp.co.weltalin.android.haas.storevisit.common.MAX_TIME_DIFF
import jp.co.weltalin.android.haas.storevisit.common.data.sensor.WifiModel
import jp.co.weltalin.android.haas.storevisit.common.data.sensor.WifiModelImpl
import jp.co.weltalin.android.haas.storevisit.common.model.PointData
import jp.co.weltalin.android.haas.storevisit.common.model.getMaxUnixTime
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.predict.logging.model.Myspot
import jp.co.weltalin.android.haas.storevisit.predict.logging.util.isLocatedInMyspot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.TickerMode
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * 地点検知用データを作成
 */
class SurroundingPointDataSource(
  val context: Context,
  val state: HaasSdkSvState
) {

  companion object {
    internal val TAG = SurroundingPointDataSource::class.java.simpleName
    /**
     Wi-Fi測定の間隔 1分毎
     */
    private val WIFI_INTERVAL = TimeUnit.MINUTES.toMillis(1)
    /**
     センサー測定の開始時間 5秒後
     */
    private val SENSOR_INITIAL_DELAY = TimeUnit.SECONDS.toMillis(5)
    /**
     測定を行う時間 9分間(1回目の測定から測定終了まで)
     */
    private val MEASUREMENT_TIME = TimeUnit.MINUTES.toMillis(9)

    /**
     * Upper bound on waiting for one Wi-Fi scan in a cycle.
     */
    internal val SENSOR_TIMEOUT = TimeUnit.SECONDS.toMillis(9)

    /**
     * FusedLocationProviderの測定の間隔 5分毎
     */
    private val FLP_INTERVAL = TimeUnit.MINUTES.toMillis(5)
    /**
     * FusedLocationProviderの最小測定の間隔 3分毎
     */
    private val FLP_MIN_INTERVAL = TimeUnit.MINUTES.toMillis(3)

    /**
     * A fix is only adopted when its lastLocation accuracy is at most 100; a missing result or
     * location counts as Float.MAX_VALUE and so is never adopted.
     */
    private const val MAX_ACCURACY = 100.0F

  }

  /**
   * Both models are assigned anew inside getData's flow, so reading them before the first
   * collection throws UninitializedPropertyAccessException.
   */
  internal lateinit var gpsModel: GpsModel
  internal lateinit var wifiModel: WifiModel

  /**
   * 周辺データを取得
   * [WIFI_INTERVAL]分毎にWi-Fiを最新情報に更新し、[gpsModel]から最後に受信したGPSデータとの組み合わせで
   * [PointData]を送信する。
   * 測定は[MEASUREMENT_TIME]で終了する。
   * @param myspotList 位置情報取得時にマイスポット内と判断するためのマイスポット情報
   * @return [PointData]
   */
  fun getData(
    myspotList: List<Myspot> = emptyList()
  ): Flow<PointData> {
    // channelFlow runs this whole block for each collector, so each collection gets its own
    // models, ticker and measurement window.
    return channelFlow {
      SdkLog.debug(TAG, "get surrounding point data...")
      state.changeStatus(SvSurroundingStatusType.EventStarted)
      wifiModel = WifiModelImpl(context)
      val builder = LocationRequest.Builder(
        Priority.PRIORITY_PASSIVE,
        FLP_INTERVAL
      ).apply {
        setMinUpdateIntervalMillis(FLP_MIN_INTERVAL)
      }
      gpsModel = GpsModelImpl(context, builder.build())

      // Wi-Fi測定の間隔
      val waitWifiChannel = ticker(
        delayMillis = WIFI_INTERVAL,
        initialDelayMillis = SENSOR_INITIAL_DELAY,
        mode = TickerMode.FIXED_DELAY
      )

      // 測定中に更新されるように宣言
      var wifiChannel: ReceiveChannel<List<ScanResult>>? = null
      var gpsChannel: ReceiveChannel<LocationResult>? = null

      try {
        // When nine minutes pass, the TimeoutCancellationException is a CancellationException, so
        // it ends the loop through the catch below, which logs it at debug level.
        withTimeout(MEASUREMENT_TIME) {
          gpsChannel = withContext(Dispatchers.Main){
            gpsModel.registerReceiver()
          }
          gpsModel.setScope(this)
          // 精度の良い最後のGPSデータを測定間で保持する
          var gpsData: LocationResult? = null
          while (true) {
            // The first tick arrives after 5 seconds. Because of FIXED_DELAY, each later tick
            // comes one minute after the previous receive, so scan time stretches the period.
            waitWifiChannel.receive()

            val eventStartTimestamp = System.currentTimeMillis()

            // tryReceive never suspends. When no new fix is buffered, or the new one is too coarse
            // (for example accuracy 150), gpsData keeps the value held from earlier cycles.
            val tempGpsData = gpsChannel?.tryReceive()?.getOrNull()
            SdkLog.debug(TAG, "tempGpsData : $tempGpsData")
            if ((tempGpsData?.lastLocation?.accuracy ?: Float.MAX_VALUE)
              <= MAX_ACCURACY
            ) {
              gpsData = tempGpsData
            }
            SdkLog.debug(TAG, "gpsData : $gpsData")

            gpsData?.let {
              // A fix with no location uses time 0, so it fails the age check. A recent fix inside
              // a myspot cancels the timeout scope, and the next suspension (withContext below)
              // throws into the catch, skipping this cycle's scan.
              if (System.currentTimeMillis() - (it.lastLocation?.time ?: 0L) <= MAX_TIME_DIFF && isLocatedInMyspot(
                  it,
                  myspotList
                )
              ) {
                state.changeStatus(SvSurroundingStatusType.MySpot)
                cancel()
              }
            }

            wifiChannel = withContext(Dispatchers.Main) {
              wifiModel.registerReceiver()
            }

            wifiModel.setScope(this)
            // Yields null when no scan arrives within SENSOR_TIMEOUT. The receiver is then
            // unregistered in either case before the status is reported.
            val wifiData: List<ScanResult>? = withTimeoutOrNull(SENSOR_TIMEOUT) {
              wifiChannel?.receive()
            }
            wifiModel.unregisterReceiver()

            if (wifiData == null) {
              state.changeStatus(SvSurroundingStatusType.WifiNull)
            } else {
              state.changeStatus(SvSurroundingStatusType.WifiNotNull)
            }

            wifiData?.let {
              // Nothing is sent in a cycle where there is no scan or getMaxUnixTime returns null.
              getMaxUnixTime(it)?.let { timeStamp ->
                var gpsStatusType: SvSurroundingStatusType =
                  if (gpsData != null) SvSurroundingStatusType.GpsNotNull else SvSurroundingStatusType.GpsNull
                gpsData?.lastLocation?.let { location ->
                  if (location.isMocked()) {
                    // Clearing gpsData also drops it from the held state, so a mocked or stale fix
                    // is not reused in later cycles unless a new fix replaces it.
                    gpsStatusType = SvSurroundingStatusType.GpsDiscardedMock
                    gpsData = null
                  } else {
                    // The age is measured against the scan timestamp, not the current time. For
                    // example, a scan at T and a fix at T minus a value above MAX_TIME_DIFF gives
                    // GpsDiscardedOld.
                    abs(timeStamp - location.time).also { diff ->

                      if (diff > MAX_TIME_DIFF) {
                        gpsStatusType = SvSurroundingStatusType.GpsDiscardedOld
                        gpsData = null
                      }
                    }
                  }
                }
                state.changeStatus(gpsStatusType)
                send(
                  PointData(
                    wifiData,
                    gpsData,
                    null,
                    timeStamp
                  )
                )
              }
            }
            SdkLog.debug(
              TAG,
              "elapsed time : ${(System.currentTimeMillis() - eventStartTimestamp)}"
            )
          }
        }
      } catch (e: Throwable) {
        // Failures other than cancellation are logged as warnings and are not rethrown; cleanup
        // below runs after either path.
        if (e is CancellationException) {
          SdkLog.debug(TAG, "cancellation.")
        } else {
          SdkLog.warn(TAG, "sensor error.", e)
        }
      }
      SdkLog.debug(TAG, "clear")
      // Runs after every exit from the window. The Wi-Fi receiver may already have been
      // unregistered at the end of the last cycle.
      wifiModel.unregisterReceiver()
      gpsModel.unregisterReceiver()
      waitWifiChannel.cancel()
      state.changeStatus(SvSurroundingStatusType.EventCompleted)
    }
  }

}
