/*
 * Converts an OfficialReservation to and from a JSON object with the names cid, contact and
 * reservation. fromJson collects the values into nullable locals and, once endObject succeeds,
 * requires cid before building the instance. contact and reservation go to the adapters Moshi
 * supplies for their types and may stay null. toJson writes the three names in the same order as
 * the name table.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jp.co.weltalin.android.maps.place.data.repository.place.response.GeneralPoiReservationInfoResponse.BaseReservation.OfficialReservation
import jp.co.weltalin.android.maps.place.data.repository.place.response.GeneralPoiReservationInfoResponse.Contact
import jp.co.weltalin.android.maps.place.data.repository.place.response.GeneralPoiReservationInfoResponse.Reservation

/**
 * JsonAdapter for [OfficialReservation].
 */
internal class GeneralPoiReservationInfoResponse_BaseReservation_OfficialReservationJsonAdapter(moshi: Moshi) : JsonAdapter<OfficialReservation>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("cid", "contact", "reservation")

    /**
     * Only cid uses this adapter; a JSON null from it is rejected at the read below.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "cid")

    private val contactAdapter: JsonAdapter<Contact> =
        moshi.adapter(Contact::class.java, emptySet(), "contact")

    private val reservationAdapter: JsonAdapter<Reservation> =
        moshi.adapter(Reservation::class.java, emptySet(), "reservation")

    override fun fromJson(reader: JsonReader): OfficialReservation {
        var cid: String? = null
        var contact: Contact? = null
        var reservation: Reservation? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the name is not cid, contact or reservation; a repeated name overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit null fails here at once, so {"cid": null} never reaches the
                // constructor.
                0 -> cid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cid", "cid", reader)

                1 -> contact = contactAdapter.fromJson(reader)
                2 -> reservation = reservationAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // An absent cid is caught here instead: {} or {"contact": {...}} throws missingProperty
        // after the object is closed.
        return OfficialReservation(
            cid = cid ?: throw Util.missingProperty("cid", "cid", reader),
            contact = contact,
            reservation = reservation,
        )
    }

    override fun toJson(writer: JsonWriter, value_: OfficialReservation?) {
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
        }
        writer.endObject()
    }

    /**
     * 91 is the exact length: the 21-character prefix, the 69-character nested type path and one
     * parenthesis.
     */
    override fun toString(): String = buildString(capacity = 91) {
        append("GeneratedJsonAdapter(")
        append("GeneralPoiReservationInfoResponse.BaseReservation.OfficialReservation")
        append(')')
    }
}
