/*
 * Turns a raw response into EmergencyAlerts by reading three optional JSON sections, "EMG", "EMG2"
 * and "EMG3", each holding a "Result" object. parse builds one JSONObject and passes it to three
 * section parsers. Each parser returns null when its section is absent or any required field
 * fails, and logs the error instead of throwing, so one broken section leaves the others intact.
 */
package app.emg

import app.emergency.EmergencyAlert.Emg1Alert
import app.emergency.EmergencyAlert.Emg2Alert
import app.emergency.EmergencyAlert.Emg3Alert
import app.emergency.EmgImage
import app.emergency.EmergencyAlerts
import app.transit.log.Logger2
import java.text.SimpleDateFormat
import java.util.Locale
import jp.co.weltalin.android.appnativeemg.appnativeemg.exception.EmgException
import org.json.JSONObject

/**
 * 緊急情報のパーサーにあたるクラス
 */
class EmgParser {

    private val logger = Logger2

    @Throws(EmgException::class)
    fun parse(data: Any?): EmergencyAlerts {
        // A null or non-String input throws here, outside the try, so it is not reported as
        // FORMAT; FetchPipeline.load wraps it as UNKNOWN instead.
        val string = data as String
        try {
            val json = JSONObject(string)
            return EmergencyAlerts(
                emg1 = parseSeismic(json),
                emg2 = parseLevel(json),
                emg3 = parseArticle(json)
            )
        } catch (e: Exception) {
            // The section parsers catch their own field errors, so this mostly sees a string that
            // is not a JSON object.
            throw EmgException(EmgException.Code.FORMAT, "${JSON_FORMAT_ERROR}: $string", e)
        }
    }

    private fun parseSeismic(json: JSONObject): Emg1Alert? {
        return json.optJSONObject("EMG")?.optJSONObject("Result")?.let { result ->
            try {
                // getString and getInt throw on a missing key, so any absent required field makes
                // the whole alert null rather than partly filled.
                Emg1Alert(
                    date = dateFormat.parse(result.getString("ObservationTime"))!!.time,
                    category = result.getInt("Category"),
                    maxSeismicIntensity = result.getString("MaxSeismicIntensity"),
                    epicenterAreaName = result.getString("EpicenterAreaName"),
                    urlSmartphone = result.getString("UrlSmartphone"),
                    text = result.getString("Text"),
                    image = result.optJSONArray("Image")?.let { array ->
                        (0 until array.length()).asSequence().map { array.getJSONObject(it) }
                    }?.firstOrNull {
                            // Entries are mapped lazily, so only those up to the first match with
                            // Area "99" are read; a missing Image array or no match leaves image
                            // null, while a non-object entry before the match drops the alert.
                            o: JSONObject ->
                        o.getString("Area") == "99"
                    }?.let {
                        EmgImage(it.getString("Area"), it.getString("Url"))
                    }
                )
            } catch (e: Exception) {
                // The tag is the root JSONObject's class name, so the log does not say which
                // section failed.
                logger.logError(json::class.java.simpleName, e)
                null
            }
        }
    }

    /**
     * Same shape as parseSeismic, but reads RefTime and Level and picks the first image whose Area
     * is "1".
     */
    private fun parseLevel(json: JSONObject): Emg2Alert? {
        return json.optJSONObject("EMG2")?.optJSONObject("Result")?.let { result ->
            try {
                Emg2Alert(
                    date = dateFormat.parse(result.getString("RefTime"))!!.time,
                    level = result.getInt("Level"),
                    urlSmartphone = result.getString("UrlSmartphone"),
                    text = result.getString("Text"),
                    image = result.optJSONArray("Image")?.let { array ->
                        (0 until array.length()).asSequence().map { array.getJSONObject(it) }
                    }?.firstOrNull {
                            o: JSONObject ->
                        o.getString("Area") == "1"
                    }?.let {
                        EmgImage(it.getString("Area"), it.getString("Url"))
                    }
                )
            } catch (e: Exception) {
                logger.logError(json::class.java.simpleName, e)
                null
            }
        }
    }

    private fun parseArticle(json: JSONObject): Emg3Alert? {
        return json.optJSONObject("EMG3")?.optJSONObject("Result")?.let { result ->
            try {
                // Title and Heading are required; Article and Url become "" when null or absent.
                // ProdRefTime is a string of seconds, so "60" gives 60000 ms.
                Emg3Alert(
                    title = result.getString("Title"),
                    heading = result.getString("Heading"),
                    article = if (result.isNull("Article")) "" else result.getString("Article"),
                    url = if (result.isNull("Url")) "" else result.getString("Url"),
                    date = result.getString("ProdRefTime").toLong() * 1000L
                )
            } catch (e: Exception) {
                logger.logError(json::class.java.simpleName, e)
                null
            }
        }
    }

    companion object {
        private const val JSON_FORMAT_ERROR = "JSONの形式が不正です"

        /**
         * The X pattern accepts offsets such as Z, +09 or +09:00, and the parsed Date's time is
         * epoch milliseconds; one instance is shared by every EmgParser.
         */
        private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.US)
    }
}
