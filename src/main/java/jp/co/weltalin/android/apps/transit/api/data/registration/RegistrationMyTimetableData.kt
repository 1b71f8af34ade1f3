/*
 * Models a Gson-mapped timetable response with a result status, a date and a list of timetable
 * entries. Each entry is for either a station or a bus stop. An entry holds codes, names, display
 * fields and an optional sort key. It can also hold a filter of station kinds, destinations and
 * bus kind/direction pairs. The filter can turn itself into null when it is empty, and can check
 * whether it exceeds count or encoded-size limits.
 */
package jp.co.weltalin.android.apps.transit.api.data.registration

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RegistrationMyTimetableData(
    @SerializedName("resultInfo")
    val resultInfo: ResultInfo? = null,
    @SerializedName("date")
    val date: String?,
    @SerializedName("timetableInfoList")
    val timetableInfoList: List<TimetableInfo>? = null
) : Serializable {
    /**
     * The list is sorted again on every read. sortedBy is stable and puts entries with a null sort
     * first, so sorts [3, null, 1] come out as [null, 1, 3].
     */
    val sortedTimetableInfoList: List<TimetableInfo>?
        get() {
            return timetableInfoList?.sortedBy { it.sort }
        }

    data class ResultInfo(
        @SerializedName("status")
        val status: String?,
        @SerializedName("message")
        val message: String?
    ) : Serializable

    data class TimetableInfo(
        @SerializedName("infoId")
        val infoId: Long? = null,
        @SerializedName("type")
        val type: String,
        @SerializedName("fromCode")
        val fromCode: Int,
        @SerializedName("toCode")
        val toCode: Int?,
        @SerializedName("direction")
        val direction: Int?,
        @SerializedName("fromName")
        val fromName: String,
        @SerializedName("toName")
        val toName: String?,
        @SerializedName("directionName")
        val directionName: String?,
        @SerializedName("rail")
        val rail: String?,
        @SerializedName("railColor")
        val railColor: String?,
        @SerializedName("company")
        val company: String?,
        @SerializedName("searchDate")
        val searchDate: String?,
        @SerializedName("filter")
        val filter: Filter?,
        @SerializedName("sort")
        val sort: Int? = null
    ) : Serializable {

        data class Filter(
            @SerializedName("stationKind")
            val stationKind: List<String>? = null,
            @SerializedName("stationDest")
            val stationDest: List<String>? = null,
            @SerializedName("bus")
            val bus: List<Bus>? = null
        ) : Serializable {

            data class Bus(
                @SerializedName("kind")
                val kind: String,
                @SerializedName("direction")
                val direction: String
            ) : Serializable

            /**
             * Returns this filter if any of its three lists has an element, otherwise null, so a
             * filter whose lists are all null or empty counts as absent.
             */
            fun getIfEmptyNull(): Filter? {
                return this.takeIf { !stationKind.isNullOrEmpty() || !stationDest.isNullOrEmpty() || !bus.isNullOrEmpty() }
            }

            fun isSizeOverLimit(): Boolean {
                val stationKindCount = stationKind?.size ?: 0
                val stationDestCount = stationDest?.size ?: 0
                val busCount = bus?.size ?: 0

                // Station kinds and destinations share one limit: 30 kinds plus 25 destinations is
                // 55, which is over 50.
                if ((stationKindCount + stationDestCount) > FILTER_MAX_COUNT) {
                    return true
                }

                // Bus entries are checked against the same limit on their own.
                if (busCount > FILTER_MAX_COUNT) {
                    return true
                }

                // Serializes the filter with a new Gson and measures its UTF-8 bytes, so long or
                // multi-byte strings can exceed this limit even when the counts pass.
                val filterByteSize = Gson().toJson(this).toByteArray().size
                if (filterByteSize > FILTER_MAX_BYTE_SIZE) {
                    return true
                }

                return false
            }

            companion object {
                private const val FILTER_MAX_COUNT = 50
                private const val FILTER_MAX_BYTE_SIZE = 40000
            }
        }
    }

    companion object {
        // 電車時刻表
        const val TYPE_STATION = "station"

        // バス時刻表
        const val TYPE_BUS_STOP = "busstop"
    }
}
