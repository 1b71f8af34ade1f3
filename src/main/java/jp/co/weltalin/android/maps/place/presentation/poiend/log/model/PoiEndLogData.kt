/*
 * Carries the optional values attached to each POI-end log entry and lets them cross an Android
 * Parcel. writeToParcel writes a presence flag for fromLog, then fromLog's own data if there is
 * any, then six strings in a fixed order. The nested creator reads them back in exactly that
 * order, and the companion CREATOR hands its work to that creator. Any field added or reordered
 * must be changed in both methods together.
 */
package jp.co.weltalin.android.maps.place.presentation.poiend.log.model

import android.os.Parcel
import android.os.Parcelable
import jp.co.weltalin.android.maps.place.presentation.logging.FromLog

/**
 * POIエンドの各ログに共通して付与すべき値
 *
 * @property fromLog POIエンドを呼び出した画面の情報
 * @property reqId APIへリクエストを送るときに一意に採番する値
 * @property vTestId マジックAPIのレスポンスで付与される値
 * @property gId スポットID
 * @property poiType POIのSCNコード
 * @property bcmId 広告掲載ID
 * @property bcmName 広告の表記名
 */
data class PoiEndLogData(
    val fromLog: FromLog? = null,
    val reqId: String? = null,
    val vTestId: String? = null,
    val gId: String? = null,
    val poiType: String? = null,
    val bcmId: String? = null,
    val bcmName: String? = null,
) : Parcelable
{
    class PoiEndLogDataCreator : Parcelable.Creator<PoiEndLogData>
    {
        override fun createFromParcel(parcel: Parcel): PoiEndLogData
        {
            // A flag of 0 means fromLog was null; any other value means its data follows and must
            // be read before the strings.
            return PoiEndLogData(
                fromLog = if (parcel.readInt() == 0) null else FromLog.CREATOR.createFromParcel(parcel),
                reqId = parcel.readString(),
                vTestId = parcel.readString(),
                gId = parcel.readString(),
                poiType = parcel.readString(),
                bcmId = parcel.readString(),
                bcmName = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<PoiEndLogData?>
        {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int
    {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        // writeString already accepts null, but fromLog is written by its own writeToParcel, so
        // the flag int tells the reader whether those bytes exist.
        if (fromLog == null)
        {
            dest.writeInt(0)
        }
        else
        {
            dest.writeInt(1)
            fromLog.writeToParcel(dest, flags)
        }

        // The order reqId, vTestId, gId, poiType, bcmId, bcmName must match createFromParcel;
        // swapping two lines here would silently swap those values on restore.
        dest.writeString(reqId)
        dest.writeString(vTestId)
        dest.writeString(gId)
        dest.writeString(poiType)
        dest.writeString(bcmId)
        dest.writeString(bcmName)
    }
    // Naming the companion CREATOR gives the class the static CREATOR field that Parcel reading
    // looks up.
    companion object CREATOR : Parcelable.Creator<PoiEndLogData> by PoiEndLogDataCreator()
}
