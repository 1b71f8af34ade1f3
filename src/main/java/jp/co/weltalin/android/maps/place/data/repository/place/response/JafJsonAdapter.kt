/*
 * Maps Jaf, made of discount method and target, a list of discount details, precautions and
 * membership, to and from JSON. Unlike the reservation and holiday adapters, every field is
 * optional. fromJson never throws for a missing key or a JSON null; it just leaves that field
 * null. Nested values go to adapters Moshi supplies for List<Jaf.Detail> and Jaf.Membership. The
 * three string fields share one String adapter.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class JafJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Jaf>() {
    /**
     * 25 = 21 for "GeneratedJsonAdapter(" + 3 for "Jaf" + 1 for ")".
     */
    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(")
        append("Jaf")
        append(')')
    }

    /**
     * Indices 0 to 4 follow this order and must match the branches in fromJson; any other name
     * gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("discountMethod",
            "discountTarget", "discountDetailList", "precautions", "membership")

    /**
     * One adapter serves discountMethod, discountTarget and precautions, because all three are
     * plain Strings with no qualifiers.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "discountMethod")

    private val discountDetailListAdapter: JsonAdapter<List<Jaf.Detail>> =
            moshi.adapter<List<Jaf.Detail>>(Types.newParameterizedType(List::class.java,
            Jaf.Detail::class.java), emptySet(), "discountDetailList")

    private val membershipAdapter: JsonAdapter<Jaf.Membership> =
            moshi.adapter(Jaf.Membership::class.java, emptySet(), "membership")

    override fun fromJson(reader: JsonReader): Jaf {
        var discountMethod: String? = null
        var discountTarget: String? = null
        var discountDetailList: List<Jaf.Detail>? = null
        var precautions: String? = null
        var membership: Jaf.Membership? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null checks here: a JSON null stores null, and a repeated key overwrites the
                // earlier value.
                0 -> discountMethod = stringAdapter.fromJson(reader)
                1 -> discountTarget = stringAdapter.fromJson(reader)
                2 -> discountDetailList = discountDetailListAdapter.fromJson(reader)
                3 -> precautions = stringAdapter.fromJson(reader)
                4 -> membership = membershipAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field whose key never appeared stays null, so an empty object {} yields a Jaf with all
        // five fields null.
        return Jaf(
            discountMethod = discountMethod,
            discountTarget = discountTarget,
            discountDetailList = discountDetailList,
            precautions = precautions,
            membership = membership
        )
    }

    override fun toJson(writer: JsonWriter, value: Jaf?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All five names are written in the options order whatever their values, so the output key
        // order is fixed.
        writer.name("discountMethod")
        stringAdapter.toJson(writer, value.discountMethod)
        writer.name("discountTarget")
        stringAdapter.toJson(writer, value.discountTarget)
        writer.name("discountDetailList")
        discountDetailListAdapter.toJson(writer, value.discountDetailList)
        writer.name("precautions")
        stringAdapter.toJson(writer, value.precautions)
        writer.name("membership")
        membershipAdapter.toJson(writer, value.membership)
        writer.endObject()
    }
}
