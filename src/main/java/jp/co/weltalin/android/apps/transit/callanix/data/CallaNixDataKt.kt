/*
 * Extension helpers for fare data: a seat-group lookup by station codes, a Mobile Suica link
 * check, and price parsing that strips commas before taking the difference of two price strings.
 */
@file:JvmName("CallaNixDataKt")

package jp.co.weltalin.android.apps.transit.callanix.data

import jp.co.weltalin.android.apps.transit.api.data.TrainReplacePriceData
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature

/**
 * A null station gives a null code, which matches only groups whose code is also null.
 */
internal fun TrainReplacePriceData.getSeatGroup(
    stationFrom: Dictionary.Station?,
    stationTo: Dictionary.Station?
): TrainReplacePriceData.SeatGroup? {
    return this.property.seatGroup.firstOrNull { group ->
        group.stationFrom == stationFrom?.stationCode &&
            group.stationTo == stationTo?.stationCode
    }
}

fun Feature.RouteInfo.Property.ChargePrice.ChargeType.isMobileSuicaLinkAvailable() =
    externalLinkType == "MobileSuica" && externalLinkUrlAndroid?.isNotBlank() == true

/**
 * "1,200" becomes 1200; non-numeric text becomes null.
 */
internal fun String.removeCommaAndConvertToInt() =
    this.replace(",", "").toIntOrNull()

/**
 * Target minus active, e.g. "1,500" and "1,000" give 500; null if either fails to parse.
 */
internal fun calculateDiffPrice(activeGroupTotalPrice: String?, targetTotalPrice: String): Int? =
    activeGroupTotalPrice?.removeCommaAndConvertToInt()?.let { sp ->
        targetTotalPrice.removeCommaAndConvertToInt()?.minus(sp)
    }
