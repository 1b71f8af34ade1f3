/*
 * Reads and writes MenuEndReviewResponse.Item as a JSON object with eight keys, handling each
 * value with one of five child adapters fetched from Moshi when the adapter is built. Only
 * kuchikomiId and createdAt are required: a JSON null for either throws inside the loop, and an
 * absent one throws after the object is closed. The other six fields end up null whether their key
 * is null or absent. Writing emits all eight keys in the same order as options.
 */
package jp.co.weltalin.android.maps.place.data.repository.menu.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

class MenuEndReviewResponse_ItemJsonAdapter(moshi: Moshi) : JsonAdapter<MenuEndReviewResponse.Item>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("kuchikomiId", "user", "sourceName", "content", "media", "rating", "sourceUrl", "createdAt")

    /**
     * This adapter is used only for kuchikomiId, and the explicit null check after each read is
     * what makes that field required.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "kuchikomiId")

    private val userAdapter: JsonAdapter<MenuEndReviewResponse.User> = moshi.adapter(MenuEndReviewResponse.User::class.java, emptySet(), "user")

    /**
     * One nullable String adapter is shared by sourceName, content, rating and sourceUrl, since
     * all four are optional strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "sourceName")

    private val mediaListAdapter: JsonAdapter<List<MenuEndReviewResponse.MenuReviewMedia>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, MenuEndReviewResponse.MenuReviewMedia::class.java),
        emptySet(),
        "media"
    )

    private val createdAtAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "createdAt")

    override fun fromJson(reader: JsonReader): MenuEndReviewResponse.Item {
        reader.beginObject()
        var kuchikomiId: String? = null
        var user: MenuEndReviewResponse.User? = null
        var sourceName: String? = null
        var content: String? = null
        var media: List<MenuEndReviewResponse.MenuReviewMedia>? = null
        var rating: String? = null
        var sourceUrl: String? = null
        var createdAt: Date? = null

        while (reader.hasNext()) {
            // The indices follow options, from 0 for kuchikomiId through 7 for createdAt, and -1
            // means the key is not one of the eight.
            when (reader.selectName(options)) {
                0 -> {
                    kuchikomiId = stringAdapter.fromJson(reader)
                    if (kuchikomiId == null) {
                        throw Util.unexpectedNull("kuchikomiId", "kuchikomiId", reader)
                    }
                }

                1 -> {
                    // There is no null check here, so a missing or null user leaves the field null
                    // and the item is still built.
                    user = userAdapter.fromJson(reader)
                }

                2 -> {
                    sourceName = nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    content = nullableStringAdapter.fromJson(reader)
                }

                4 -> {
                    media = mediaListAdapter.fromJson(reader)
                }

                5 -> {
                    rating = nullableStringAdapter.fromJson(reader)
                }

                6 -> {
                    sourceUrl = nullableStringAdapter.fromJson(reader)
                }

                7 -> {
                    createdAt = createdAtAdapter.fromJson(reader)
                    if (createdAt == null) {
                        throw Util.unexpectedNull("createdAt", "createdAt", reader)
                    }
                }

                -1 -> {
                    // After selectName returns -1 the unknown name is still pending, so it must be
                    // skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed before the required fields are checked. An item that lacks
        // createdAt, such as {"kuchikomiId":"a"}, is therefore read to its end and then rejected
        // with a missing-property error.
        reader.endObject()
        return MenuEndReviewResponse.Item(
            kuchikomiId = kuchikomiId ?: throw Util.missingProperty("kuchikomiId", "kuchikomiId", reader),
            user = user,
            sourceName = sourceName,
            content = content,
            media = media,
            rating = rating,
            sourceUrl = sourceUrl,
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: MenuEndReviewResponse.Item?) {
        // Writing a null item directly is refused, so callers that need null output must use a
        // null-safe wrapper of this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kuchikomiId")
        stringAdapter.toJson(writer, value.kuchikomiId)
        writer.name("user")
        userAdapter.toJson(writer, value.user)
        writer.name("sourceName")
        nullableStringAdapter.toJson(writer, value.sourceName)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value.content)
        writer.name("media")
        mediaListAdapter.toJson(writer, value.media)
        writer.name("rating")
        nullableStringAdapter.toJson(writer, value.rating)
        writer.name("sourceUrl")
        nullableStringAdapter.toJson(writer, value.sourceUrl)
        writer.name("createdAt")
        createdAtAdapter.toJson(writer, value.createdAt)
        writer.endObject()
    }

    /**
     * The capacity of 48 matches the length of the resulting text exactly.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("MenuEndReviewResponse.Item").append(')')
    }
}
