/*
 * Holds one page of media viewer models with its paging state (total count, next offset and
 * whether another page exists) and carries it through an Android Parcel. writeToParcel and the
 * nested creator must write and read the fields in the same order, or later values are read from
 * the wrong position.
 */
package jp.co.weltalin.android.maps.place.domain.model.place

import android.os.Parcel
import android.os.Parcelable
import jp.co.weltalin.android.maps.place.presentation.media.viewer.model.MediaViewerModel

data class MediaViewerData(
    val mediaViewerModelList: List<MediaViewerModel>,
    val hasNextPage: Boolean,
    val totalCount: Int,
    val nextOffset: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    // hashCode・toString はコンストラクタ引数と異なる順序 (一覧, 総件数, 次のオフセット, 次ページ有無) で項目を扱う
    override fun hashCode(): Int {
        return ((mediaViewerModelList.hashCode() * 31 + totalCount) * 31 + nextOffset) * 31 +
            (if (hasNextPage) 1 else 0)
    }

    override fun toString(): String {
        return "MediaViewerData(mediaViewerModelList=$mediaViewerModelList, totalCount=$totalCount, " +
            "nextOffset=$nextOffset, hasNextPage=$hasNextPage)"
    }

    /**
     * Writes the list length first so the creator knows how many elements to read, then each
     * model, totalCount, nextOffset and the flag as 1 or 0; two models, 40, 20 and true are
     * written as 2, model, model, 40, 20, 1.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(mediaViewerModelList.size)
        mediaViewerModelList.forEach {
            out.writeParcelable(it, flags)
        }
        out.writeInt(totalCount)
        out.writeInt(nextOffset)
        out.writeInt(if (hasNextPage) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaViewerData> = MediaViewerDataCreator()
    }

    class MediaViewerDataCreator : Parcelable.Creator<MediaViewerData> {

        override fun createFromParcel(parcel: Parcel): MediaViewerData {
            val size = parcel.readInt()
            // The nullable element type matches what readParcelable returns; the unchecked cast
            // below only retypes the list and does not check its elements.
            val list = ArrayList<MediaViewerModel?>(size)
            repeat(size) {
                list.add(
                    parcel.readParcelable(MediaViewerData::class.java.classLoader)
                )
            }
            val totalCount = parcel.readInt()
            val nextOffset = parcel.readInt()
            // Any non-zero value reads as true.
            val hasNextPage = parcel.readInt() != 0
            @Suppress("UNCHECKED_CAST")
            val models = list as List<MediaViewerModel>
            return MediaViewerData(models, hasNextPage, totalCount, nextOffset)
        }

        override fun newArray(size: Int): Array<MediaViewerData?> {
            return arrayOfNulls(size)
        }
    }
}
