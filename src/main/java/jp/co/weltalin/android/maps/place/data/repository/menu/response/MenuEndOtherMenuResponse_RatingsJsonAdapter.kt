/*
 * Converts between JSON objects and MenuEndOtherMenuResponse.Ratings values, which hold nine Int
 * fields. A single Int adapter from the supplied Moshi serves every field in both directions.
 * fromJson accepts the names in any order and rejects explicit nulls at once. It rejects absent
 * names after the object closes and ignores names it does not know. toJson writes all nine fields
 * back in the order of the name table.
 */
package jp.co.weltalin.android.maps.place.data.repository.menu.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MenuEndOtherMenuResponse_RatingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MenuEndOtherMenuResponse.Ratings>() {
    /**
     * Position in this list is the branch number in fromJson (zeroPointFive is 0, twoPointFive is
     * 8), so the list order and the when branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("zeroPointFive", "five", "four",
        "fourPointFive", "onePointFive", "three", "threePointFive", "two", "twoPointFive")

    /**
     * Shared by all nine fields, even though it is looked up with the name "zeroPointFive".
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "zeroPointFive")

    /**
     * 54 is the exact result length: 21 for "GeneratedJsonAdapter(", 32 for
     * "MenuEndOtherMenuResponse.Ratings" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("MenuEndOtherMenuResponse.Ratings").append(')')
    }

    override fun fromJson(reader: JsonReader): MenuEndOtherMenuResponse.Ratings {
        // Null here means the name has not been read yet; since explicit nulls throw inside the
        // loop, a null left afterwards can only mean the name was absent.
        var zeroPointFive: Int? = null
        var five: Int? = null
        var four: Int? = null
        var fourPointFive: Int? = null
        var onePointFive: Int? = null
        var three: Int? = null
        var threePointFive: Int? = null
        var two: Int? = null
        var twoPointFive: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // When a name is repeated within one object, the last value wins, because each branch
            // simply reassigns its local.
            when (reader.selectName(this.options)) {
                0 -> {
                    zeroPointFive = this.intAdapter.fromJson(reader)
                    if (zeroPointFive == null) {
                        // A present JSON null is reported here, while an absent name is reported
                        // by missingProperty after the loop, so the two errors stay distinct.
                        throw Util.unexpectedNull("zeroPointFive", "zeroPointFive", reader)
                    }
                }

                1 -> {
                    five = this.intAdapter.fromJson(reader)
                    if (five == null) {
                        throw Util.unexpectedNull("five", "five", reader)
                    }
                }

                2 -> {
                    four = this.intAdapter.fromJson(reader)
                    if (four == null) {
                        throw Util.unexpectedNull("four", "four", reader)
                    }
                }

                3 -> {
                    fourPointFive = this.intAdapter.fromJson(reader)
                    if (fourPointFive == null) {
                        throw Util.unexpectedNull("fourPointFive", "fourPointFive", reader)
                    }
                }

                4 -> {
                    onePointFive = this.intAdapter.fromJson(reader)
                    if (onePointFive == null) {
                        throw Util.unexpectedNull("onePointFive", "onePointFive", reader)
                    }
                }

                5 -> {
                    three = this.intAdapter.fromJson(reader)
                    if (three == null) {
                        throw Util.unexpectedNull("three", "three", reader)
                    }
                }

                6 -> {
                    threePointFive = this.intAdapter.fromJson(reader)
                    if (threePointFive == null) {
                        throw Util.unexpectedNull("threePointFive", "threePointFive", reader)
                    }
                }

                7 -> {
                    two = this.intAdapter.fromJson(reader)
                    if (two == null) {
                        throw Util.unexpectedNull("two", "two", reader)
                    }
                }

                8 -> {
                    twoPointFive = this.intAdapter.fromJson(reader)
                    if (twoPointFive == null) {
                        throw Util.unexpectedNull("twoPointFive", "twoPointFive", reader)
                    }
                }

                -1 -> {
                    // Names outside the table return -1; the name and its value, of any shape, are
                    // both consumed so the next hasNext sees the following entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent fields are checked in argument order, so an object lacking both five and two
        // fails on five.
        return MenuEndOtherMenuResponse.Ratings(
            zeroPointFive = zeroPointFive ?: throw Util.missingProperty("zeroPointFive",
                "zeroPointFive", reader),
            five = five ?: throw Util.missingProperty("five", "five", reader),
            four = four ?: throw Util.missingProperty("four", "four", reader),
            fourPointFive = fourPointFive ?: throw Util.missingProperty("fourPointFive",
                "fourPointFive", reader),
            onePointFive = onePointFive ?: throw Util.missingProperty("onePointFive",
                "onePointFive", reader),
            three = three ?: throw Util.missingProperty("three", "three", reader),
            threePointFive = threePointFive ?: throw Util.missingProperty("threePointFive",
                "threePointFive", reader),
            two = two ?: throw Util.missingProperty("two", "two", reader),
            twoPointFive = twoPointFive ?: throw Util.missingProperty("twoPointFive",
                "twoPointFive", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MenuEndOtherMenuResponse.Ratings?) {
        // Only non-null values can be written; a Ratings that may be null needs this adapter's
        // nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written each time, so the output always carries all nine names, even when
        // a count is zero.
        writer.beginObject()
        writer.name("zeroPointFive")
        this.intAdapter.toJson(writer, value.zeroPointFive)
        writer.name("five")
        this.intAdapter.toJson(writer, value.five)
        writer.name("four")
        this.intAdapter.toJson(writer, value.four)
        writer.name("fourPointFive")
        this.intAdapter.toJson(writer, value.fourPointFive)
        writer.name("onePointFive")
        this.intAdapter.toJson(writer, value.onePointFive)
        writer.name("three")
        this.intAdapter.toJson(writer, value.three)
        writer.name("threePointFive")
        this.intAdapter.toJson(writer, value.threePointFive)
        writer.name("two")
        this.intAdapter.toJson(writer, value.two)
        writer.name("twoPointFive")
        this.intAdapter.toJson(writer, value.twoPointFive)
        writer.endObject()
    }
}
