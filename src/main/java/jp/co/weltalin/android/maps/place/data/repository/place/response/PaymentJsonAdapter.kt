/*
 * Reads and writes a Payment object as JSON through Moshi's streaming API. The four payment-method
 * flags share one Boolean delegate, and the three name lists share one List<String> delegate.
 * fromJson collects values into locals by key index and then builds the Payment; toJson writes the
 * seven keys in a fixed order. Nothing is required, so a missing key or a JSON null leaves the
 * matching property null.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PaymentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Payment>() {
    /**
     * selectName returns the index of the key in this list, and fromJson's branches 0 to 6 depend
     * on exactly this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "isCashOnly",
            "isAvailableCreditCard",
            "isAvailableQRCode",
            "isAvailableElectronicMoney",
            "creditCards",
            "qRCodes",
            "electronicMoneys",
        )

    /**
     * Reads isCashOnly and the three isAvailable flags; the boxed type lets a JSON null become
     * null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "isCashOnly",
        )

    /**
     * newParameterizedType is needed because a plain class literal cannot state the String element
     * type; this delegate reads creditCards, qRCodes and electronicMoneys.
     */
    private val stringListAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "creditCards",
        )

    /**
     * If a key repeats, its last value wins, and any key left out stays null in the result.
     */
    override fun fromJson(reader: JsonReader): Payment {
        var isCashOnly: Boolean? = null
        var isAvailableCreditCard: Boolean? = null
        var isAvailableQRCode: Boolean? = null
        var isAvailableElectronicMoney: Boolean? = null
        var creditCards: List<String>? = null
        var qRCodes: List<String>? = null
        var electronicMoneys: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isCashOnly = booleanAdapter.fromJson(reader)
                1 -> isAvailableCreditCard = booleanAdapter.fromJson(reader)
                2 -> isAvailableQRCode = booleanAdapter.fromJson(reader)
                3 -> isAvailableElectronicMoney = booleanAdapter.fromJson(reader)
                4 -> creditCards = stringListAdapter.fromJson(reader)
                5 -> qRCodes = stringListAdapter.fromJson(reader)
                6 -> electronicMoneys = stringListAdapter.fromJson(reader)
                -1 -> {
                    // For an unknown key (-1), the name and the whole value, even a nested object
                    // or array, are skipped so the loop continues at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Payment(
            isCashOnly = isCashOnly,
            isAvailableCreditCard = isAvailableCreditCard,
            isAvailableQRCode = isAvailableQRCode,
            isAvailableElectronicMoney = isAvailableElectronicMoney,
            creditCards = creditCards,
            qRCodes = qRCodes,
            electronicMoneys = electronicMoneys,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Payment?,
    ) {
        // A null Payment is rejected; writing null needs the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys come out in the same order as the options table, whatever their values.
        writer.beginObject()
        writer.name("isCashOnly")
        booleanAdapter.toJson(writer, value_.isCashOnly)
        writer.name("isAvailableCreditCard")
        booleanAdapter.toJson(writer, value_.isAvailableCreditCard)
        writer.name("isAvailableQRCode")
        booleanAdapter.toJson(writer, value_.isAvailableQRCode)
        writer.name("isAvailableElectronicMoney")
        booleanAdapter.toJson(writer, value_.isAvailableElectronicMoney)
        writer.name("creditCards")
        stringListAdapter.toJson(writer, value_.creditCards)
        writer.name("qRCodes")
        stringListAdapter.toJson(writer, value_.qRCodes)
        writer.name("electronicMoneys")
        stringListAdapter.toJson(writer, value_.electronicMoneys)
        writer.endObject()
    }

    /**
     * A capacity of 29 is 21 for the prefix, 7 for Payment and 1 for the parenthesis.
     */
    override fun toString(): String =
        StringBuilder(29)
            .apply {
                append("GeneratedJsonAdapter(")
                append("Payment")
                append(')')
            }.toString()
}
