/*
 * Converts saved timetable entries between RegistrationMyTimetableData.TimetableInfo,
 * TimeTableData and Android Bundles. toBundle stores the TimeTableData built by toTimeTableData in
 * an inner Bundle under the search-results key, and fromBundle reads it back under the same key.
 * hasPastTimetable applies fromBundle to a list of such Bundles. toTimetableInfo goes the other
 * way and turns empty strings and lists into nulls.
 */
package jp.co.weltalin.android.apps.transit.util

import android.os.Bundle
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationMyTimetableData
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils.getStringRes

/**
 * Every Bundle must hold the nested TimeTableData, because fromBundle casts without a null check.
 */
fun List<Bundle>.hasPastTimetable() =
    any { it.fromBundle().dateStatus == TimeTableData.DateStatus.Past }

fun RegistrationMyTimetableData.TimetableInfo.toBundle(): Bundle {
    // The same string resource key names both the outer Bundle entry and the inner serializable
    // entry.
    val searchResults = Bundle().apply {
        putSerializable(getStringRes(R.string.key_search_results), this@toBundle.toTimeTableData())
    }
    return Bundle().apply {
        putBundle(getStringRes(R.string.key_search_results), searchResults)
        putString("id", infoId.toString())
    }
}

fun RegistrationMyTimetableData.TimetableInfo.toTimeTableData(): TimeTableData =
    TimeTableData().apply {
        infoId = this@toTimeTableData.infoId
        // Only type "busstop" maps to traffic 32; any other value maps to 1.
        traffic = if (this@toTimeTableData.type == "busstop") {
            32
        } else {
            1
        }
        code = this@toTimeTableData.fromCode.toString()
        // When they are present, toCode and direction go through Int into the strings tc and gId;
        // toName fills both toName and arrivalName.
        this@toTimeTableData.toCode?.let { tc = it.toInt().toString() }
        toName = this@toTimeTableData.toName
        arrivalName = this@toTimeTableData.toName
        this@toTimeTableData.direction?.let { gId = it.toInt().toString() }
        name = fromName
        direction = directionName
        railName = rail
        color = railColor
        busCompanyName = company
        date = this@toTimeTableData.searchDate
        filter?.run {
            stationKind?.let { filterKind = ArrayList(it) }
            stationDest?.let { filterDest = ArrayList(it) }
            // Each bus filter becomes a "kind,direction" string, so kind A with direction 2 gives
            // "A,2"; a null bus list leaves this null.
            filterKindAndDest = bus?.map { "${it.kind},${it.direction}" }?.toSet()
        }
    }

/**
 * The cast throws if the outer Bundle or the inner serializable entry is missing.
 */
fun Bundle.fromBundle() =
    this.getBundle(getStringRes(R.string.key_search_results))
        ?.getSerializable(getStringRes(R.string.key_search_results)) as TimeTableData

fun TimeTableData.toTimetableInfo(): RegistrationMyTimetableData.TimetableInfo? {
    // A null code yields null; otherwise code must parse as an Int, or toInt throws
    // NumberFormatException.
    val code = code ?: return null
    return RegistrationMyTimetableData.TimetableInfo(
        infoId = infoId,
        type = if (isBus) "busstop" else "station",
        fromCode = code.toInt(),
        toCode = tc?.toInt(),
        toName = toName?.takeIf { it.isNotEmpty() },
        direction = gId?.toInt(),
        fromName = name ?: "",
        directionName = direction?.takeIf { it.isNotEmpty() },
        rail = railName?.takeIf { it.isNotEmpty() },
        railColor = color?.takeIf { it.isNotEmpty() },
        company = busCompanyName?.takeIf { it.isNotEmpty() },
        searchDate = date?.takeIf { it.isNotEmpty() },
        filter = RegistrationMyTimetableData.TimetableInfo.Filter(
            stationKind = filterKind?.toList()?.takeIf { it.isNotEmpty() },
            stationDest = filterDest?.toList()?.takeIf { it.isNotEmpty() },
            bus = filterKindAndDest?.takeIf { it.isNotEmpty() }?.mapNotNull { kindAndDest ->
                val params = kindAndDest.split(",")
                // Only strings that split into exactly two parts survive: "A,2" becomes Bus(kind
                // A, direction 2), while "A" and "A,2,3" are dropped.
                if (params.size != 2) return@mapNotNull null
                RegistrationMyTimetableData.TimetableInfo.Filter.Bus(
                    kind = params[0],
                    direction = params[1]
                )
            }
        ).getIfEmptyNull()
    )
}
