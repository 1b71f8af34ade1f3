/*
 * Describes one photo or video shown in the media viewer, with an optional id, kuchikomiId, date
 * and source attribution, and writes each type into a Parcel by hand. Each type's CREATOR reads
 * its fields back in exactly the order writeToParcel wrote them, and each nullable nested object
 * is preceded by an int flag of 1 or 0. Video appends a mutable PlayInfo after the fields it
 * shares with Photo. DataSource resolves a display name from either a string resource or plain
 * text.
 */
package jp.co.weltalin.android.maps.place.presentation.media.viewer.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import java.util.Date

sealed interface MediaViewerModel : Parcelable {
    val id: String?
    val date: Date?
    val mediaType: String
    val dataSource: DataSource?
    val isCmsSource: Boolean
    val kuchikomiId: String?


    data class Photo(
        override val id: String? = null,
        override val kuchikomiId: String? = null,
        val url: String,
        override val date: Date? = null,
        override val isCmsSource: Boolean = false,
        override val dataSource: DataSource? = null
    ) : MediaViewerModel {

        // Fixed per type, "image" here and "video" for Video, so callers can tell the kinds apart
        // without a type check.
        override val mediaType: String
            get() = "image"

        // The order is id, kuchikomiId, url, date, the CMS flag as 1/0, then dataSource behind a
        // presence flag; createFromParcel reads the same sequence, so a new field must be added to
        // both in the same position.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(kuchikomiId)
            parcel.writeString(url)
            parcel.writeSerializable(date)
            parcel.writeInt(if (isCmsSource) 1 else 0)

            dataSource?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: run {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }


        companion object CREATOR : Parcelable.Creator<Photo> {
            /**
             * url is the only string asserted non-null with !!, matching its non-null property.
             */
            override fun createFromParcel(parcel: Parcel): Photo = Photo(
                id = parcel.readString(),
                kuchikomiId = parcel.readString(),
                url = parcel.readString()!!,
                date = parcel.readSerializable() as Date?,
                isCmsSource = parcel.readInt() != 0,
                dataSource = parcel.readInt().takeIf { it != 0 }
                    ?.let { DataSource.CREATOR.createFromParcel(parcel) }
            )

            override fun newArray(size: Int): Array<Photo?> = arrayOfNulls(size)
        }
    }

    data class Video(
        override val id: String? = null,
        override val kuchikomiId: String? = null,
        val url: String,
        override val date: Date? = null,
        override val isCmsSource: Boolean = false,
        override val dataSource: DataSource? = null,
        val playInfo: PlayInfo = PlayInfo()
    ) : MediaViewerModel {

        override val mediaType: String
            get() = "video"

        /**
         * The layout is the same as Photo's, with playInfo appended last; playInfo has no presence
         * flag because it is never null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(kuchikomiId)
            parcel.writeString(url)
            parcel.writeSerializable(date)
            parcel.writeInt(if (isCmsSource) 1 else 0)
            dataSource?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: run {
                parcel.writeInt(0)
            }
            playInfo.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Video> {
            override fun createFromParcel(parcel: Parcel): Video = Video(
                id = parcel.readString(),
                kuchikomiId = parcel.readString(),
                url = parcel.readString()!!,
                date = parcel.readSerializable() as Date?,
                isCmsSource = parcel.readInt() != 0,
                dataSource = parcel.readInt().takeIf { it != 0 }
                    ?.let { DataSource.CREATOR.createFromParcel(parcel) },
                playInfo = PlayInfo.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<Video?> = arrayOfNulls(size)
        }

        /**
         * Holds mutable playback counters for a video; a fresh one starts at zero seconds, one
         * play and zero percent, and the three counters travel through the parcel as long, int,
         * int.
         */
        data class PlayInfo(
            var playTimeSec: Long = 0L,
            var playCount: Int = 1,
            var playPercent: Int = 0,
        ) : Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeLong(playTimeSec)
                parcel.writeInt(playCount)
                parcel.writeInt(playPercent)
            }

            companion object CREATOR : Parcelable.Creator<PlayInfo> {
                override fun createFromParcel(parcel: Parcel): PlayInfo = PlayInfo(
                    playTimeSec = parcel.readLong(),
                    playCount = parcel.readInt(),
                    playPercent = parcel.readInt()
                )

                override fun newArray(size: Int): Array<PlayInfo?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Attribution for where a media item came from, given as a string resource id or a plain name,
     * plus an optional link.
     */
    data class DataSource(
        @StringRes val nameRes: Int? = null,
        val name: String? = null,
        val link: String? = null
    ) : Parcelable {

        /**
         * The resource wins: when nameRes is set, name is ignored, and when both are null the
         * result is an empty string.
         */
        fun getDisplayName(context: Context) = nameRes?.let { context.getString(it) } ?: name ?: ""

        /**
         * nameRes is a nullable Int, so it is written as a flag followed by the id only when
         * present, and the reader checks the flag before reading that second int.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            nameRes?.let {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } ?: run {
                parcel.writeInt(0)
            }
            parcel.writeString(name)
            parcel.writeString(link)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DataSource> {
            override fun createFromParcel(parcel: Parcel): DataSource = DataSource(
                nameRes = parcel.readInt().takeIf { it != 0 }
                    ?.let { parcel.readInt() },
                name = parcel.readString(),
                link = parcel.readString()
            )

            override fun newArray(size: Int): Array<DataSource?> = arrayOfNulls(size)
        }
    }
}
