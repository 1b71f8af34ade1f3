/*
 * Carries a place's official reservation and a list of CP reservations between Android components,
 * using hand-written Parcelable code. Each class writes its fields in a fixed order, and its
 * CREATOR reads them back in exactly that order. Each nullable nested object is preceded by an int
 * flag, 0 for null and 1 for present, and the CP list also carries its size. A change to any
 * writeToParcel must be matched in the paired createFromParcel, or later reads shift.
 */
package jp.co.weltalin.android.maps.place.domain.model.place

import android.os.Parcel
import android.os.Parcelable

/**
 * Either part may be null. An empty cpReservations list survives a round trip as empty, not null,
 * because the presence flag and the size are written separately.
 */
data class GeneralPoiReservationInfo (
    val officialReservation: BaseReservation.OfficialReservation?,
    val cpReservations: List<BaseReservation.CpReservation>?,
) : Parcelable {

    /**
     * Declares cid, contact and reservation for both reservation kinds, which override them as
     * constructor properties. Each subclass supplies its own parcel methods.
     */
    sealed class BaseReservation(
        open val cid: String,
        open val contact: Contact?,
        open val reservation: Reservation?,
    ) : Parcelable {

        data class OfficialReservation(
            override val cid: String,
            override val contact: Contact?,
            override val reservation: Reservation?,
        ) : BaseReservation(cid, contact, reservation) {

            override fun describeContents(): Int {
                return 0
            }

            /**
             * The layout is the cid string, then the contact flag and Contact fields if present,
             * then the reservation flag and Reservation fields if present. For example, no contact
             * with a reservation writes cid, 0, 1, url, label.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(cid)
                if (contact == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    contact.writeToParcel(dest, flags)
                }
                if (reservation == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    reservation.writeToParcel(dest, flags)
                }
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<OfficialReservation> {
                    // Reads the values in write order. A null cid string would make the !! throw.
                    override fun createFromParcel(parcel: Parcel) = OfficialReservation(
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else Contact.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else Reservation.CREATOR.createFromParcel(parcel),
                    )

                    override fun newArray(size: Int): Array<OfficialReservation?> = arrayOfNulls(size)
                }
            }
        }

        data class CpReservation(
            override val cid: String,
            override val contact: Contact?,
            override val reservation: Reservation?,
            val cpName: String,
            val cpIconUrl: String?,
        ) : BaseReservation(cid, contact, reservation) {

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Uses the same layout as OfficialReservation, then appends cpName and cpIconUrl;
             * cpIconUrl may be written as null.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(cid)
                if (contact == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    contact.writeToParcel(dest, flags)
                }
                if (reservation == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    reservation.writeToParcel(dest, flags)
                }
                dest.writeString(cpName)
                dest.writeString(cpIconUrl)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<CpReservation> {
                    // The last two reads match cpName and cpIconUrl, and only cpIconUrl may come
                    // back null.
                    override fun createFromParcel(parcel: Parcel) = CpReservation(
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else Contact.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else Reservation.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString(),
                    )

                    override fun newArray(size: Int): Array<CpReservation?> = arrayOfNulls(size)
                }
            }
        }
    }

    data class Contact(
        val tel: String,
        val label: String,
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes both strings without a presence flag because neither field is nullable.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tel)
            dest.writeString(label)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Contact> {
                override fun createFromParcel(parcel: Parcel) = Contact(
                    parcel.readString()!!,
                    parcel.readString()!!,
                )

                override fun newArray(size: Int): Array<Contact?> = arrayOfNulls(size)
            }
        }
    }

    data class Reservation(
        val url: String,
        val label: String,
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Uses the same two-string layout as Contact, with url first.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
            dest.writeString(label)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Reservation> {
                override fun createFromParcel(parcel: Parcel) = Reservation(
                    parcel.readString()!!,
                    parcel.readString()!!,
                )

                override fun newArray(size: Int): Array<Reservation?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the official flag and body, then the list flag, size and entries. For example, a null
     * official entry and two CP entries write 0, 1, 2, entry one, entry two.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (officialReservation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            officialReservation.writeToParcel(dest, flags)
        }
        if (cpReservations == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cpReservations.size)
            // Entries carry no per-item flag, so the reader must loop exactly size times.
            cpReservations.forEach { it.writeToParcel(dest, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GeneralPoiReservationInfo> {
            // The two flags are read in argument order, official first, which matches the write
            // order.
            override fun createFromParcel(parcel: Parcel) = GeneralPoiReservationInfo(
                if (parcel.readInt() == 0) null else BaseReservation.OfficialReservation.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    // Presized to the written count; a count of zero yields an empty list.
                    val list = ArrayList<BaseReservation.CpReservation>(size)
                    repeat(size) { list.add(BaseReservation.CpReservation.CREATOR.createFromParcel(parcel)) }
                    list
                }
            )

            override fun newArray(size: Int): Array<GeneralPoiReservationInfo?> = arrayOfNulls(size)
        }
    }
}
