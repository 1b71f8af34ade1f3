/*
 * Builds timetable request query maps and declares the fetch and request calls that subclasses
 * must supply. buildParams chooses station keys by precedence (train ID, then type 2 from/to, else
 * station and direction) and the date by precedence (explicit date, then the current service day,
 * else driveDayKind). buildDefaultParams masks its inputs with flag bits and always requests the
 * current service day.
 */
package app.timetable

import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

abstract class TimeTableRequestBuilder : ServiceFactory() {
    companion object {
        @JvmStatic
        fun buildParams(
            stationCode: String,
            type: Int,
            trainId: String?,
            toStation: String?,
            directionCode: String?,
            date: String?,
            isCurrentTime: Boolean,
            driveDayKind: Int
        ): HashMap<String, String> {
            val params = HashMap<String, String>()
            // A non-empty trainId wins over type, so toStation and directionCode are ignored in
            // that case.
            if (!trainId.isNullOrEmpty()) {
                params["stationCode"] = stationCode
                params["trainId"] = trainId
            } else if (type == 2) {
                params["fromStation"] = stationCode
                if (toStation != null) {
                    params["toStation"] = toStation
                }
            } else {
                params["stationCode"] = stationCode
                if (directionCode != null) {
                    params["directionCode"] = directionCode
                }
            }
            if (!date.isNullOrEmpty()) {
                params["date"] = date
            } else if (isCurrentTime) {
                val calendar = Calendar.getInstance()
                val month = calendar.get(Calendar.MONTH) + 1
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                val hour = calendar.get(Calendar.HOUR_OF_DAY)
                // Before 4 a.m. the previous day's timetable applies, except on January 1st
                if ((month != 1 || day != 1) && hour < 4) {
                    // Calendar is lenient by default, so day 0 rolls back: at 2:00 on March 1 the
                    // date becomes the last day of February.
                    calendar.set(Calendar.DAY_OF_MONTH, day - 1)
                }

                params["date"] = SimpleDateFormat("", Locale.JAPANESE).format(calendar.time)
            } else {
                // driveDayKind is sent only when there is neither a date nor isCurrentTime.
                params["driveDayKind"] = driveDayKind.toString()
            }
            return params
        }

        @JvmStatic
        fun buildDefaultParams(
            type: Int,
            flags: Int,
            stationCode: String?,
            toStation: String?,
            directionCode: String?
        ): HashMap<String, String> {
            var type2 = type
            // Flag 2 forces type 1, so toStation is never used; for example, flags 10 gives type 1
            // and no toStation.
            if ((flags and 2) != 0) {
                type2 = 1
            }
            var toStationValue = toStation
            if ((flags and 8) != 0) {
                toStationValue = null
            }
            var directionCodeValue = directionCode
            if ((flags and 16) != 0) {
                directionCodeValue = null
            }
            // stationCode!! throws if it is null; with no trainId or date and isCurrentTime true,
            // the date is always the current service day.
            return buildParams(stationCode!!, type2, null, toStationValue, directionCodeValue, null, true, 0)
        }
    }

    abstract fun fetchTimeTable(url: Any, params: Map<String, String>): TimeTableData
    abstract fun startRequest(params: HashMap<String, String>): retrofit2.Call<*>
}
