/*
 * Converts PageBasedPageInfo to and from a JSON object holding one required boolean key,
 * hasNextPage. Reading stores the value in a nullable local so that an absent key can be told
 * apart from false, then fails after endObject if the key never appeared. Other keys are skipped.
 */
package jp.co.weltalin.android.maps.place.data.repository.common.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class PageBasedPageInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PageBasedPageInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("hasNextPage")

    /**
     * Uses the primitive Boolean class because the field cannot be null.
     */
    private val hasNextPageAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "hasNextPage")

    /**
     * 39 is 21 characters of GeneratedJsonAdapter( plus 17 for PageBasedPageInfo plus 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PageBasedPageInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): PageBasedPageInfo {
        var hasNextPage: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A later duplicate key overwrites the earlier one, so true followed by false
                    // yields false.
                    hasNextPage =
                        hasNextPageAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "hasNextPage",
                                "hasNextPage",
                                reader,
                            )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} reaches here with hasNextPage still null and throws missingProperty.
        return PageBasedPageInfo(
            hasNextPage = hasNextPage ?: throw missingProperty("hasNextPage", "hasNextPage",
                    reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: PageBasedPageInfo?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("hasNextPage")
        hasNextPageAdapter.toJson(writer, value.hasNextPage)
        writer.endObject()
    }
}
