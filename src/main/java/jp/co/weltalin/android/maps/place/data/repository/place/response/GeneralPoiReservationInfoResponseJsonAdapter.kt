/*
 * Converts GeneralPoiReservationInfoResponse to and from a JSON object with two optional names.
 * fromJson hands each matched value to the adapter Moshi supplies for OfficialReservation or for a
 * list of CpReservation, so required-field checks happen inside those nested adapters, and the
 * outer object accepts any subset of its names. toJson writes both names in a fixed order using
 * the same adapters.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import jp.co.weltalin.android.maps.place.data.repository.place.response.GeneralPoiReservationInfoResponse.BaseReservation.CpReservation
import jp.co.weltalin.android.maps.place.data.repository.place.response.GeneralPoiReservationInfoResponse.BaseReservation.OfficialReservation

/**
 * JsonAdapter for [GeneralPoiReservationInfoResponse].
 */
internal class GeneralPoiReservationInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GeneralPoiReservationInfoResponse>() {

    /**
     * Index 0 and 1 here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("officialReservation", "cpReservations")

    private val officialReservationAdapter: JsonAdapter<OfficialReservation> =
        moshi.adapter(OfficialReservation::class.java, emptySet(), "officialReservation")

    private val cpReservationsAdapter: JsonAdapter<List<CpReservation>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, CpReservation::class.java),
            emptySet(),
            "cpReservations",
        )

    override fun fromJson(reader: JsonReader): GeneralPoiReservationInfoResponse {
        var officialReservation: OfficialReservation? = null
        var cpReservations: List<CpReservation>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unmatched names give -1, and a repeated name replaces the earlier value; for example
            // {"cpReservations": []} yields a null officialReservation and an empty list.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> officialReservation = officialReservationAdapter.fromJson(reader)
                1 -> cpReservations = cpReservationsAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // No missing-name check is done because both constructor parameters are nullable; an empty
        // object gives both fields null.
        return GeneralPoiReservationInfoResponse(
            officialReservation = officialReservation,
            cpReservations = cpReservations,
        )
    }

    override fun toJson(writer: JsonWriter, value_: GeneralPoiReservationInfoResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        value_.let {
            writer.name("officialReservation")
            officialReservationAdapter.toJson(writer, it.officialReservation)
            writer.name("cpReservations")
            cpReservationsAdapter.toJson(writer, it.cpReservations)
        }
        writer.endObject()
    }

    /**
     * 55 is the exact length: the 21-character prefix, the 33-character type name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(capacity = 55) {
        append("GeneratedJsonAdapter(")
        append("GeneralPoiReservationInfoResponse")
        append(')')
    }
}
