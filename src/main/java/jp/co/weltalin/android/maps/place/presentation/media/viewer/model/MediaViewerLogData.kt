/*
 * Carries the logging context for the media viewer: the place's category and ids, plus page,
 * content and origin fields that start empty and are filled in later by the apply/update methods.
 * It crosses Android components as a Parcelable, so writeToParcel and CREATOR must keep the same
 * field order.
 */
package jp.co.weltalin.android.maps.place.presentation.media.viewer.model

import android.os.Parcel
import android.os.Parcelable
import customlog.CustomLogBuilder
import jp.co.weltalin.android.maps.place.domain.model.place.PoiCategory
import jp.co.weltalin.android.maps.place.presentation.logging.FromLog
import jp.co.weltalin.android.maps.place.presentation.poiend.log.model.PoiEndLogData
import overviewlog.OverviewLog

class MediaViewerLogData(
    val poiType: PoiCategory,
    val bcmId: String,
    val bcmName: String,
    var pageId: String? = null,
    var contentId: String? = null,
    var fromLog: FromLog? = null,
) : Parcelable {

    /**
     * Replaces any earlier fromLog with one built from the builder's "pagetype" and "conttype"
     * params; the first argument is always null.
     */
    fun applyCustomLog(customLogBuilder: CustomLogBuilder) {
        val params = customLogBuilder.customLogData.params
        this.fromLog = FromLog(
            null,
            params["pagetype"],
            params["conttype"]
        )
    }

    /**
     * A null data clears both pageId and contentId rather than keeping their old values.
     */
    fun applyPoiEndLog(data: PoiEndLogData?) {
        this.pageId = data?.reqId
        this.contentId = data?.vTestId
    }

    /** As [applyPoiEndLog], under the name the overview tab calls it by. */
    fun updatePoiEndLogData(data: PoiEndLogData?) = applyPoiEndLog(data)

    /** Takes the screen that opened the place from the overview tab's [log]; without its data, none. */
    fun updateOverviewLog(log: OverviewLog) {
        this.fromLog = log.logData?.fromLog
    }

    /**
     * fromLog is preceded by an int flag, 1 when present and 0 when null, so the reader knows
     * whether a nested FromLog follows.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(poiType.name)
        parcel.writeString(bcmId)
        parcel.writeString(bcmName)
        parcel.writeString(pageId)
        parcel.writeString(contentId)

        fromLog?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MediaViewerLogData> {
        /**
         * PoiCategory.valueOf throws if the stored name matches no constant.
         */
        override fun createFromParcel(parcel: Parcel): MediaViewerLogData = MediaViewerLogData(
            poiType = PoiCategory.valueOf(parcel.readString()!!),
            bcmId = parcel.readString()!!,
            bcmName = parcel.readString()!!,
            pageId = parcel.readString(),
            contentId = parcel.readString(),
            fromLog = parcel.readInt().takeIf { it != 0 }?.let {
                FromLog.CREATOR.createFromParcel(parcel)
            }
        )

        override fun newArray(size: Int): Array<MediaViewerLogData?> = arrayOfNulls(size)
    }
}
