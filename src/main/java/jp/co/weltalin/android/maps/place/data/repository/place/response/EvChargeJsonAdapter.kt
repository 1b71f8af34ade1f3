/*
 * Reads and writes an EvCharge as a JSON object with Moshi. fromJson walks the object's names
 * once, matches each against a fixed name table by index, stores the value in a local, and then
 * builds the EvCharge from those locals. toJson writes the same six names back in table order. The
 * list goes through a List<String> adapter and the five text fields share one String adapter, so
 * every field is optional and an absent name leaves null.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * JsonAdapter for [EvCharge].
 */
internal class EvChargeJsonAdapter(moshi: Moshi) : JsonAdapter<EvCharge>() {

    /**
     * Index order here is the contract with the when branches in fromJson: 0 is chargerTypeList
     * through 5 for etc, so inserting a name shifts every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "chargerTypeList",
        "chargeFee",
        "parkingFee",
        "licenseUser",
        "contact",
        "etc",
    )

    private val chargerTypeListAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "chargerTypeList",
        )

    /**
     * Despite its name, this adapter reads and writes all five string properties, not only
     * chargeFee.
     */
    private val chargeFeeAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "chargeFee")

    override fun fromJson(reader: JsonReader): EvCharge {
        var chargerTypeList: List<String>? = null
        var chargeFee: String? = null
        var parkingFee: String? = null
        var licenseUser: String? = null
        var contact: String? = null
        var etc: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name outside the table; a name repeated in the input
            // overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName consumes only the name, so the value must be skipped too, or the
                    // next pass of the loop would find a value where it expects a name.
                    reader.skipValue()
                }

                0 -> chargerTypeList = chargerTypeListAdapter.fromJson(reader)
                1 -> chargeFee = chargeFeeAdapter.fromJson(reader)
                2 -> parkingFee = chargeFeeAdapter.fromJson(reader)
                3 -> licenseUser = chargeFeeAdapter.fromJson(reader)
                4 -> contact = chargeFeeAdapter.fromJson(reader)
                5 -> etc = chargeFeeAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        return EvCharge(
            chargerTypeList = chargerTypeList,
            chargeFee = chargeFee,
            parkingFee = parkingFee,
            licenseUser = licenseUser,
            contact = contact,
            etc = etc,
        )
    }

    override fun toJson(writer: JsonWriter, value_: EvCharge?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        value_.let {
            writer.name("chargerTypeList")
            chargerTypeListAdapter.toJson(writer, it.chargerTypeList)
            writer.name("chargeFee")
            chargeFeeAdapter.toJson(writer, it.chargeFee)
            writer.name("parkingFee")
            chargeFeeAdapter.toJson(writer, it.parkingFee)
            writer.name("licenseUser")
            chargeFeeAdapter.toJson(writer, it.licenseUser)
            writer.name("contact")
            chargeFeeAdapter.toJson(writer, it.contact)
            writer.name("etc")
            chargeFeeAdapter.toJson(writer, it.etc)
        }
        writer.endObject()
    }

    /**
     * Capacity 30 is the exact length: the 21-character prefix, 8 characters of EvCharge and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(capacity = 30) {
        append("GeneratedJsonAdapter(")
        append("EvCharge")
        append(')')
    }
}
