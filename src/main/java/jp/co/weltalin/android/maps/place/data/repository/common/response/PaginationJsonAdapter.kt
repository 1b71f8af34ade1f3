/*
 * Reads and writes Pagination objects with an optional integer nextOffset and a required boolean
 * hasNextPage. fromJson gathers both keys, ignores any others, and raises missingProperty only for
 * hasNextPage. toJson writes nextOffset before hasNextPage.
 */
package jp.co.weltalin.android.maps.place.data.repository.common.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class PaginationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Pagination>() {
    private val options: JsonReader.Options = JsonReader.Options.of("nextOffset", "hasNextPage")

    /**
     * javaObjectType selects the boxed Integer class, so the adapter yields Int? and a JSON null
     * leaves nextOffset null.
     */
    private val nextOffsetAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "nextOffset")

    private val hasNextPageAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "hasNextPage")

    /**
     * 32 is 21 characters of GeneratedJsonAdapter( plus 10 for Pagination plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Pagination").append(')')
    }

    override fun fromJson(reader: JsonReader): Pagination {
        var nextOffset: Int? = null
        var hasNextPage: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check, so {"hasNextPage":false} and
                // {"nextOffset":null,"hasNextPage":false} both give a null nextOffset.
                0 -> nextOffset = nextOffsetAdapter.fromJson(reader)
                1 -> hasNextPage = hasNextPageAdapter.fromJson(reader)
                        ?: throw unexpectedNull("hasNextPage", "hasNextPage", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"nextOffset":20,"hasNextPage":true} gives nextOffset 20 and hasNextPage
        // true, while dropping hasNextPage makes this step throw.
        return Pagination(
            nextOffset = nextOffset,
            hasNextPage = hasNextPage ?: throw missingProperty("hasNextPage", "hasNextPage",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Pagination?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("nextOffset")
        nextOffsetAdapter.toJson(writer, value.nextOffset)
        writer.name("hasNextPage")
        hasNextPageAdapter.toJson(writer, value.hasNextPage)
        writer.endObject()
    }
}
