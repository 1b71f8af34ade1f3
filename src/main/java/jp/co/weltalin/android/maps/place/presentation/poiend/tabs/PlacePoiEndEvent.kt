/*
 * Models which POI-end tab the user acted on and the selection state inside it. Each subclass
 * fixes its tab through the sealed parent's constructor and writes only its own fields to a
 * Parcel. The tab itself is never written; it comes back from whichever subclass's CREATOR does
 * the reading. Menu and MenuWithDate store the tag as an enum name, and Photo and Overview carry
 * no data, write a placeholder int, and restore to one shared instance. In every subclass,
 * writeToParcel and its creator must read and write in the same order.
 */
package jp.co.weltalin.android.maps.place.presentation.poiend.tabs

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import jp.co.weltalin.android.maps.place.domain.model.place.PoiEndTab
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.menu.MenuTabTag

/**
 * POIエンドのタブメニューのクリック
 */
sealed class PlacePoiEndEvent(
    open val tab: PoiEndTab,
) : Parcelable
{
    /**
     * メニューのイベント
     *
     * @property selectedTabTag 選択されたメニューのタグ
     */
    data class Menu(
         val selectedTabTag: MenuTabTag,
    ) : PlacePoiEndEvent(PoiEndTab.MENU)
    {
        /**
         * Rebuilds a Menu from the single string that writeToParcel writes.
         */
        class PlacePoiEndEventMenuCreator : Parcelable.Creator<Menu>
        {
            override fun createFromParcel(parcel: Parcel): Menu
            {
                // valueOf throws if the stored name matches no current MenuTabTag constant, for
                // example when a constant was renamed between writing and reading; !! assumes the
                // string is non-null, which holds for data written by writeToParcel.
                return Menu(
                    selectedTabTag = MenuTabTag.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<Menu?>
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
            // The constant's name is stored rather than its ordinal, so reordering the enum does
            // not change what is restored.
            dest.writeString(selectedTabTag.name)
        }
        /**
         * The companion is named CREATOR so Menu exposes the static field that Parcel reading
         * needs.
         */
        companion object CREATOR : Parcelable.Creator<Menu> by PlacePoiEndEventMenuCreator()
    }

    /**
     * 日付付きメニューのイベント
     *
     * @property selectedTabTag 選択されたメニューのタグ
     * @property date 選択された予約日
     * @property time 選択された予約時刻
     * @property people 選択された人数
     */
    data class MenuWithDate(
        val selectedTabTag: MenuTabTag,
        val date: Date?,
        val time: String?,
        val people: String?,
    ) : PlacePoiEndEvent(PoiEndTab.MENU)
    {
        class PlacePoiEndEventMenuWithDateCreator : Parcelable.Creator<MenuWithDate>
        {
            override fun createFromParcel(parcel: Parcel): MenuWithDate
            {
                // Reads tag, date, time, people, the same order in which writeToParcel writes
                // them.
                return MenuWithDate(
                    selectedTabTag = MenuTabTag.valueOf(parcel.readString()!!),
                    date = parcel.readSerializable() as Date?,
                    time = parcel.readString(),
                    people = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<MenuWithDate?>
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
            dest.writeString(selectedTabTag.name)
            // Date is written through Java serialization; a null date is written as null and
            // readSerializable returns null, which the Date? cast keeps.
            dest.writeSerializable(date)
            dest.writeString(time)
            dest.writeString(people)
        }
        /**
         * Provides MenuWithDate's static CREATOR by delegating to the nested creator.
         */
        companion object CREATOR : Parcelable.Creator<MenuWithDate> by PlacePoiEndEventMenuWithDateCreator()
    }

    /**
     * お知らせのイベント
     *
     * @property selectedNoticeId 選択されたお知らせのID
     */
    data class Notice(
        val selectedNoticeId: String,
    ) : PlacePoiEndEvent(PoiEndTab.NOTICE)
    {
        class PlacePoiEndEventNoticeCreator : Parcelable.Creator<Notice>
        {
            override fun createFromParcel(parcel: Parcel): Notice
            {
                // selectedNoticeId is non-null, so writeToParcel never writes null and !! holds
                // for data it wrote.
                return Notice(
                    selectedNoticeId = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Notice?>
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
            // Notice's only field is this id, so the parcel holds exactly one string.
            dest.writeString(selectedNoticeId)
        }
        companion object CREATOR : Parcelable.Creator<Notice> by PlacePoiEndEventNoticeCreator()
    }

    /**
     * 口コミのイベント
     *
     * @property isTagExpanded レビュータグが展開された状態かどうか
     */
    data class Review(
        val isTagExpanded: Boolean,
    ) : PlacePoiEndEvent(PoiEndTab.REVIEW)
    {
        class PlacePoiEndEventReviewCreator : Parcelable.Creator<Review>
        {
            override fun createFromParcel(parcel: Parcel): Review
            {
                // Any nonzero int reads as true; writeToParcel writes only 1 or 0.
                return Review(
                    isTagExpanded = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Review?>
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
            // Boolean is encoded as an int, 1 for true and 0 for false.
            dest.writeInt(if (isTagExpanded) 1 else 0)
        }
        companion object CREATOR : Parcelable.Creator<Review> by PlacePoiEndEventReviewCreator()
    }

    /**
     * 写真のイベント
     */
    class Photo : PlacePoiEndEvent(PoiEndTab.PHOTO)
    {
        class PlacePoiEndEventPhotoCreator : Parcelable.Creator<Photo>
        {
            override fun createFromParcel(parcel: Parcel): Photo
            {
                // The placeholder int must be consumed so the parcel position moves past what
                // writeToParcel wrote and any later reads stay aligned.
                parcel.readInt() // dummy
                // Restoring returns the shared instance instead of building a new Photo.
                return instance
            }

            override fun newArray(size: Int): Array<Photo?>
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
            // The value 1 is only a placeholder and is ignored on read.
            dest.writeInt(1) // dummy
        }
        companion object CREATOR : Parcelable.Creator<Photo> by PlacePoiEndEventPhotoCreator()
        {
            // 共有インスタンス（復元時もこれを返す）
            @JvmField
            val instance = Photo()
        }
    }

    /**
     * 概要のイベント
     */
    class Overview : PlacePoiEndEvent(PoiEndTab.OVERVIEW)
    {
        class PlacePoiEndEventOverviewCreator : Parcelable.Creator<Overview>
        {
            override fun createFromParcel(parcel: Parcel): Overview
            {
                // As with Photo, the placeholder is read and discarded and the shared instance is
                // returned.
                parcel.readInt() // dummy
                return instance
            }

            override fun newArray(size: Int): Array<Overview?>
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
            // Writes the placeholder that createFromParcel reads and discards.
            dest.writeInt(1) // dummy
        }
        /**
         * Same arrangement as Photo: CREATOR delegates to the nested creator and holds the
         * instance returned on restore.
         */
        companion object CREATOR : Parcelable.Creator<Overview> by PlacePoiEndEventOverviewCreator()
        {
            // 共有インスタンス（復元時もこれを返す）
            @JvmField
            val instance = Overview()
        }
    }
}
