/*
 * Gathers measurement data for one ad request and posts it as a JSON envelope in the background.
 * That data is the request and response details, an optional error, the network type and a timing
 * per LatencyItem. Callers pair recordLatencyStart and recordLatencyEnd for each item and set
 * adRequest, adResponse and errorInfo before calling sendMeasurement. sendMeasurement copies these
 * fields, builds the body and hands a MeasurementTask to BackgroundExecutor or to a new thread.
 * ErrorCodes.codes is reached by name, not through this instance, so every reporter shares it. An
 * error code goes into an error report only the first time it is seen; after that the call takes
 * the regular path, which needs the response's latencyLogUrl.
 */
package ads.measurement

import android.content.Context
import android.os.Build
import ads.network.VersionProvider
import ad.sdk.core.BackgroundExecutor
import jp.co.weltalin.android.ads.clientmeasurement.Column
import jp.co.weltalin.android.ads.clientmeasurement.LatencyItem
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.RejectedExecutionException

internal class ClientMeasurementReporter(val context: Context) {
    var adRequest: RequestInfo? = null
    var errorInfo: ErrorInfo? = null
    /**
     * Both maps are LinkedHashMaps keyed by LatencyItem. startTimes holds wall-clock start millis,
     * while endTimes receives the elapsed duration computed by recordLatencyEnd, not a clock time.
     */
    val latencyData: LatencyStore = LatencyStore().apply {
        this.startTimes = java.util.LinkedHashMap()
        this.endTimes = java.util.LinkedHashMap()
    }

    var adResponse: ResponseInfo? = null
    val deviceInfo = DeviceInfoData()

    /** Sets the device's network, as AdRequestCallback reports it. */
    fun setDeviceInfo(network: String?) {
        deviceInfo.network = network
    }

    /**
     * Stores the current time minus the recorded start as the item's duration. For example, a
     * start at 1000 and a call at 1250 store 250. Nothing is stored when there is no start, or
     * when getLatency already returns non-null for the item.
     */
    fun recordLatencyEnd(item: LatencyItem) {
        val startTime = latencyData.startTimes[item]
        if (startTime != null && latencyData.getLatency(item) == null) {
            val endTime = System.currentTimeMillis() - startTime
            latencyData.endTimes[item] = endTime
        }
    }

    /**
     * The first start wins: a repeated call keeps the earlier timestamp, so the duration is
     * measured from the first start.
     */
    fun recordLatencyStart(item: LatencyItem) {
        if (latencyData.startTimes[item] != null) {
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        latencyData.startTimes[item] = currentTimeMillis
    }

    /**
     * Builds either an error payload or a regular payload and wraps it as
     * {"r":[{"p","d","data"}],"tk"} before dispatching it. It returns without sending when the
     * regular path has no usable URL.
     */
    fun sendMeasurement() {

        // Copies the mutable properties into locals so the checks below can smart-cast, and so one
        // payload is built from one set of values even if the properties are reassigned meanwhile.
        val localErrorInfo = errorInfo
        val localAdResponse = adResponse
        val localAdRequest = adRequest

        val url: String
        val body: String
        // Each error code is reported only once; later ones fall back to the regular measurement
        if (localErrorInfo != null && !ErrorCodes.codes.contains(localErrorInfo.errorCode)) {
            // The code is recorded before the send is queued, so a send that later fails still
            // counts as reported, and the same code is never sent as an error again.
            ErrorCodes.codes.add(localErrorInfo.errorCode)
            url = "https://measurement.example/api/v1/stream"

            // Missing request or response fields become "" or -1, and a missing latency becomes
            // -1. Latencies are Long durations narrowed with toInt.
            val sub = JSONObject().apply {
                put(Column.APP_ADSDK_VERSION.lName, "9.11.0")
                put(Column.APP_VADSDK_VERSION.lName, VersionProvider.getSdkVersionName())
                put(Column.APP_ID.lName, context.packageName)
                put(
                    Column.APP_VERSION.lName, context.packageManager.getPackageInfo(
                        context.packageName,
                        0
                    ).versionName ?: ""
                )
                put(Column.DEVICE_OS.lName, "Android")
                put(Column.DEVICE_OS_VERSION.lName, Build.VERSION.RELEASE)
                put(Column.DEVICE_NAME.lName, Build.MODEL)
                put(Column.DEVICE_NETWORK.lName, deviceInfo.network ?: "")
                put(Column.ADREQUEST_ADUNIT_ID.lName, localAdRequest?.adUnitId ?: "")
                put(Column.ADREQUEST_URL_HOST.lName, localAdRequest?.urlHost ?: "")
                // isTest has no default, and org.json's put with a null value removes the key, so
                // the key is absent when no adRequest was set.
                put(Column.ADREQUEST_IS_TEST.lName, localAdRequest?.isTest)
                put(Column.ADREQUEST_REQUEST_ID.lName, localAdResponse?.requestId ?: "")
                put(Column.ADREQUEST_ADTYPE.lName, localAdResponse?.adType ?: "")
                put(Column.ADREQUEST_AD_NUM.lName, localAdResponse?.adNum ?: -1)
                put(Column.ADREQUEST_RESPONSE_CODE.lName, localAdResponse?.responseCode ?: -1)
                put(Column.AD_DESIGN_CODE.lName, "")
                put(
                    Column.LATENCY_PRE_PROCESSING_TIME.lName,
                    latencyData.getLatency(LatencyItem.PRE_PROCESSING_TIME)?.toInt() ?: -1
                )
                put(
                    Column.LATENCY_RESPONSE_TIME.lName,
                    latencyData.getLatency(LatencyItem.RESPONSE_TIME)?.toInt() ?: -1
                )
                put(
                    Column.LATENCY_POST_PROCESSING_TIME.lName,
                    latencyData.getLatency(LatencyItem.POST_PROCESSING_TIME)?.toInt() ?: -1
                )
                put(
                    Column.LATENCY_TOTAL_TIME.lName,
                    latencyData.getLatency(LatencyItem.TOTAL_TIME)?.toInt() ?: -1
                )
                put(Column.ERROR_CODE.lName, localErrorInfo.errorCode)
                put(Column.ERROR_MESSAGE.lName, localErrorInfo.message)
            }

            // The "d" value is what tells error events from regular ones. "p" is the same in both.
            val internal = JSONObject().apply {
                put("p", "appadsdk")
                put("d", "client_measurement_error")
                put("data", sub)
            }

            val r = JSONArray().apply {
                put(internal)
            }

            val main = JSONObject().apply {
                put("r", r)
                put("tk", "YOUR_MEASUREMENT_TOKEN")
            }
            body = main.toString()
        } else {
            // The regular report needs a response carrying latencyLogUrl. Without one, or with a
            // blank one, nothing is sent.
            url = if (localAdResponse?.latencyLogUrl != null) {
                localAdResponse.latencyLogUrl
            } else {
                return
            }
            if (url.isBlank()) {
                return
            }
            // Same columns and fallbacks as the error payload, minus ERROR_CODE and ERROR_MESSAGE.
            val sub = JSONObject().apply {
                put(Column.APP_ADSDK_VERSION.lName, "9.11.0")
                put(Column.APP_VADSDK_VERSION.lName, VersionProvider.getSdkVersionName())
                put(Column.APP_ID.lName, context.packageName)
                put(
                    Column.APP_VERSION.lName, context.packageManager.getPackageInfo(
                        context.packageName,
                        0
                    ).versionName ?: ""
                )
                put(Column.DEVICE_OS.lName, "Android")
                put(Column.DEVICE_OS_VERSION.lName, Build.VERSION.RELEASE)
                put(Column.DEVICE_NAME.lName, Build.MODEL)
                put(Column.DEVICE_NETWORK.lName, deviceInfo.network ?: "")
                put(Column.ADREQUEST_ADUNIT_ID.lName, localAdRequest?.adUnitId ?: "")
                put(Column.ADREQUEST_URL_HOST.lName, localAdRequest?.urlHost ?: "")
                put(Column.ADREQUEST_IS_TEST.lName, localAdRequest?.isTest)
                put(Column.ADREQUEST_REQUEST_ID.lName, localAdResponse?.requestId ?: "")
                put(Column.ADREQUEST_ADTYPE.lName, localAdResponse?.adType ?: "")
                put(Column.ADREQUEST_AD_NUM.lName, localAdResponse?.adNum ?: -1)
                put(Column.ADREQUEST_RESPONSE_CODE.lName, localAdResponse?.responseCode ?: -1)
                put(Column.AD_DESIGN_CODE.lName, "")
                put(Column.LATENCY_PRE_PROCESSING_TIME.lName,
                    latencyData.getLatency(LatencyItem.PRE_PROCESSING_TIME)?.toInt() ?: -1)
                put(Column.LATENCY_RESPONSE_TIME.lName,
                    latencyData.getLatency(LatencyItem.RESPONSE_TIME)?.toInt() ?: -1)
                put(
                    Column.LATENCY_POST_PROCESSING_TIME.lName,
                    latencyData.getLatency(LatencyItem.POST_PROCESSING_TIME)?.toInt() ?: -1)
                put(Column.LATENCY_TOTAL_TIME.lName,
                    latencyData.getLatency(LatencyItem.TOTAL_TIME)?.toInt() ?: -1)
            }

            val internal = JSONObject().apply {
                put("p", "appadsdk")
                put("d", "client_measurement")
                put("data", sub)
            }

            val r = JSONArray().apply {
                put(internal)
            }

            val main = JSONObject().apply {
                put("r", r)
                put("tk", "YOUR_MEASUREMENT_TOKEN")
            }
            body = main.toString()
        }

        val clientMeasurementRequestData = ClientMeasurementRequestData(url, body)
        // Kind 0 is MeasurementTask.MEASUREMENT_TASK_TYPE_TRACKING, which makes the task POST this
        // URL and body.
        val measurementTask = MeasurementTask(clientMeasurementRequestData, 0)

        // Prefers the shared executor. If it is not running, or it rejects the task, a new thread
        // runs the task instead, so the request is attempted either way.
        if (BackgroundExecutor.isRunning()) {
            try {
                BackgroundExecutor.submit(measurementTask)
            } catch (e: RejectedExecutionException) {
                val th = Thread(measurementTask)
                th.start()
            }
        } else {
            val th = Thread(measurementTask)
            th.start()
        }

    }
}
