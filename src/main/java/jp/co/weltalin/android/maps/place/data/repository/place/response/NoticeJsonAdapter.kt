/*
 * Converts a Notice to and from a JSON object with Moshi's streaming reader and writer. An options
 * table maps the nine expected keys to indexes, and fromJson sends each key by its index to a
 * delegate adapter built once from the supplied Moshi. toJson writes the same keys back through
 * the same delegates. Every property is nullable, so a missing key or a JSON null leaves that
 * property null and does not fail the parse.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Date

class NoticeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Notice>() {
    /**
     * Key order matters: selectName returns the position of the key in this list, and fromJson's
     * branches assume 0 is id and 8 is overviewPublicationFlag, so reordering these keys without
     * renumbering the branches would put values in the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "label",
            "media",
            "title",
            "description",
            "updatedDate",
            "publicationDate",
            "overviewPublicationDate",
            "overviewPublicationFlag",
        )

    /**
     * One delegate reads id, label, title and description, since all four are nullable strings.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    private val mediaAdapter: JsonAdapter<Media?> =
        moshi.adapter(
            Media::class.java,
            emptySet(),
            "media",
        )

    private val dateAdapter: JsonAdapter<Date?> =
        moshi.adapter(
            Date::class.java,
            emptySet(),
            "updatedDate",
        )

    /**
     * Reads both publicationDate and overviewPublicationDate.
     */
    private val publicationDateAdapter: JsonAdapter<PublicationDate?> =
        moshi.adapter(
            PublicationDate::class.java,
            emptySet(),
            "publicationDate",
        )

    /**
     * The boxed Boolean type lets a JSON null read as null rather than needing a primitive value.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "overviewPublicationFlag",
        )

    /**
     * Keys may arrive in any order, and if a key appears twice the later value overwrites the
     * earlier one.
     */
    override fun fromJson(reader: JsonReader): Notice {
        var id: String? = null
        var label: String? = null
        var media: Media? = null
        var title: String? = null
        var description: String? = null
        var updateDate: Date? = null
        var publicationDate: PublicationDate? = null
        var overViewPublicationDate: PublicationDate? = null
        var overViewPublicationFlag: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> label = stringAdapter.fromJson(reader)
                2 -> media = mediaAdapter.fromJson(reader)
                3 -> title = stringAdapter.fromJson(reader)
                4 -> description = stringAdapter.fromJson(reader)
                5 -> updateDate = dateAdapter.fromJson(reader)
                6 -> publicationDate = publicationDateAdapter.fromJson(reader)
                7 -> overViewPublicationDate = publicationDateAdapter.fromJson(reader)
                8 -> overViewPublicationFlag = booleanAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key gives -1, and both its name and its value are skipped so the
                    // reader stops at the next key; for example, an extra "category" entry is
                    // dropped without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Notice(
            id = id,
            label = label,
            media = media,
            title = title,
            description = description,
            updatedDate = updateDate,
            publicationDate = publicationDate,
            overviewPublicationDate = overViewPublicationDate,
            overviewPublicationFlag = overViewPublicationFlag,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Notice?,
    ) {
        // A null Notice is rejected here, so writing null needs the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all nine keys in the options order, and each property, null or not, goes to its
        // delegate unchanged.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("media")
        mediaAdapter.toJson(writer, value_.media)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("updatedDate")
        dateAdapter.toJson(writer, value_.updatedDate)
        writer.name("publicationDate")
        publicationDateAdapter.toJson(writer, value_.publicationDate)
        writer.name("overviewPublicationDate")
        publicationDateAdapter.toJson(writer, value_.overviewPublicationDate)
        writer.name("overviewPublicationFlag")
        booleanAdapter.toJson(writer, value_.overviewPublicationFlag)
        writer.endObject()
    }

    /**
     * A capacity of 28 is the exact result length: 21 characters of prefix, 6 for Notice and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String =
        StringBuilder(28)
            .apply {
                append("GeneratedJsonAdapter(")
                append("Notice")
                append(')')
            }.toString()
}
