/*
 * Converts a CpReservation to and from a JSON object. fromJson reads the names into nullable
 * locals and, after endObject, checks that cid and cpName were both present before calling the
 * constructor; contact, reservation and cpIconUrl may stay null. A required field fails in one of
 * two ways: an explicit JSON null throws unexpectedNull at once, and an absent name throws
 * missingProperty when the object ends. toJson writes all five names in table order.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jp.co.weltalin.android.maps.place.data.repository.place.response.GeneralPoiReservationInfoResponse.BaseReservation.CpReservation
import jp.co.weltalin.android.maps.place.data.repository.place.response.GeneralPoiReservationInfoResponse.Contact
import jp.co.weltalin.android.maps.place.data.repository.place.response.GeneralPoiReservationInfoResponse.Reservation

/**
 * JsonAdapter for [CpReservation].
 */
internal class GeneralPoiReservationInfoResponse_BaseReservation_CpReservationJsonAdapter(moshi: Moshi) : JsonAdapter<CpReservation>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("cid", "contact", "reservation", "cpName", "cpIconUrl")

    /**
     * Shared by cid and cpName, which are both non-null; the nullable cpIconUrl has its own
     * String? adapter, so its null passes without a check.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "cid")

    private val contactAdapter: JsonAdapter<Contact> =
        moshi.adapter(Contact::class.java, emptySet(), "contact")

    private val reservationAdapter: JsonAdapter<Reservation> =
        moshi.adapter(Reservation::class.java, emptySet(), "reservation")

    private val cpIconUrlAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cpIconUrl")

    override fun fromJson(reader: JsonReader): CpReservation {
        var cid: String? = null
        var contact: Contact? = null
        var reservation: Reservation? = null
        var cpName: String? = null
        var cpIconUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                // Example: {"cid": null, ...} stops here with unexpectedNull naming cid, before
                // the rest of the object is read.
                0 -> cid =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cid", "cid", reader)

                1 -> contact = contactAdapter.fromJson(reader)
                2 -> reservation = reservationAdapter.fromJson(reader)
                // Same check as cid, since cpName is also required.
                3 -> cpName =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cpName", "cpName", reader)

                4 -> cpIconUrl = cpIconUrlAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Example: {"cid": "a"} reaches here with cpName still null, so missingProperty is thrown
        // for cpName; cid is checked first, so an object missing both reports cid.
        return CpReservation(
            cid = cid ?: throw Util.missingProperty("cid", "cid", reader),
            contact = contact,
            reservation = reservation,
            cpName = cpName ?: throw Util.missingProperty("cpName", "cpName", reader),
            cpIconUrl = cpIconUrl,
        )
    }

    override fun toJson(writer: JsonWriter, value_: CpReservation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        value_.let {
            writer.name("cid")
            stringAdapter.toJson(writer, it.cid)
            writer.name("contact")
            contactAdapter.toJson(writer, it.contact)
            writer.name("reservation")
            reservationAdapter.toJson(writer, it.reservation)
            writer.name("cpName")
            stringAdapter.toJson(writer, it.cpName)
            writer.name("cpIconUrl")
            cpIconUrlAdapter.toJson(writer, it.cpIconUrl)
        }
        writer.endObject()
    }

    /**
     * 85 is the exact length: the 21-character prefix, the 63-character nested type path and one
     * parenthesis.
     */
    override fun toString(): String = buildString(capacity = 85) {
        append("GeneratedJsonAdapter(")
        append("GeneralPoiReservationInfoResponse.BaseReservation.CpReservation")
        append(')')
    }
}
