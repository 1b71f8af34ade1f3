/*
 * Reads and writes a PlaceCoursePlanResponse as a JSON object with Moshi. fromJson walks the
 * object's keys once and matches each key against options by index. It hands each value to the
 * adapter for its type and holds the results in locals until the closing brace, then builds the
 * response. Every property except searchUrl is required: a JSON null for one fails on the spot,
 * while a key that never appears fails only after the object ends. toJson writes all eight names
 * in the fixed options order.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PlaceCoursePlanResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaceCoursePlanResponse>() {
    /**
     * selectName returns the position in this list, so this order must match the branch numbers in
     * fromJson; for example 'items' is 6 and 'totalCount' is 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dataSource", "searchUrl",
        "availableSeatMax", "availableSeatMin", "availableTimeFrom", "availableTimeTo", "items",
        "totalCount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "dataSource")

    /**
     * This adapter has the same String type as stringAdapter but is typed nullable, because
     * searchUrl is the only property whose null is accepted.
     */
    private val searchUrlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "searchUrl")

    /**
     * The three Int properties share this adapter, and fromJson still null-checks each of its
     * results.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "availableSeatMax")

    /**
     * Decoding of each PlanCard element is left to whatever adapter this Moshi instance resolves
     * for that type.
     */
    private val itemsAdapter: JsonAdapter<List<PlaceCoursePlanResponse.PlanCard>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            PlaceCoursePlanResponse.PlanCard::class.java), emptySet(), "items")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("PlaceCoursePlanResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): PlaceCoursePlanResponse {
        var dataSource: String? = null
        var searchUrl: String? = null
        var availableSeatMax: Int? = null
        var availableSeatMin: Int? = null
        var availableTimeFrom: String? = null
        var availableTimeTo: String? = null
        var items: List<PlaceCoursePlanResponse.PlanCard>? = null
        var totalCount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means a key not in options; both its name and its whole value are skipped, so
            // unknown fields never fail the parse. If a key repeats, the later value overwrites
            // the earlier one.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> dataSource = this.stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("dataSource", "dataSource", reader)
                // There is no null check here, so an explicit null and an absent key both leave
                // searchUrl null.
                1 -> searchUrl = this.searchUrlAdapter.fromJson(reader)
                2 -> availableSeatMax = this.intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("availableSeatMax", "availableSeatMax", reader)
                3 -> availableSeatMin = this.intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("availableSeatMin", "availableSeatMin", reader)
                4 -> availableTimeFrom = this.stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("availableTimeFrom", "availableTimeFrom", reader)
                5 -> availableTimeTo = this.stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("availableTimeTo", "availableTimeTo", reader)
                6 -> items = this.itemsAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("items", "items", reader)
                7 -> totalCount = this.intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("totalCount", "totalCount", reader)
            }
        }
        // Required values are checked only after endObject, so missingProperty reports names that
        // never appeared; for example, an object lacking totalCount fails here and not inside the
        // loop.
        reader.endObject()
        return PlaceCoursePlanResponse(
            dataSource = dataSource ?: throw Util.missingProperty("dataSource", "dataSource",
                reader),
            searchUrl = searchUrl,
            availableSeatMax = availableSeatMax ?: throw
                Util.missingProperty("availableSeatMax", "availableSeatMax", reader),
            availableSeatMin = availableSeatMin ?: throw
                Util.missingProperty("availableSeatMin", "availableSeatMin", reader),
            availableTimeFrom = availableTimeFrom ?: throw
                Util.missingProperty("availableTimeFrom", "availableTimeFrom", reader),
            availableTimeTo = availableTimeTo ?: throw
                Util.missingProperty("availableTimeTo", "availableTimeTo", reader),
            items = items ?: throw Util.missingProperty("items", "items", reader),
            totalCount = totalCount ?: throw Util.missingProperty("totalCount", "totalCount",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlaceCoursePlanResponse?) {
        // A null response cannot be written directly; callers that need to write null must wrap
        // this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dataSource")
        this.stringAdapter.toJson(writer, value_.dataSource)
        writer.name("searchUrl")
        this.searchUrlAdapter.toJson(writer, value_.searchUrl)
        writer.name("availableSeatMax")
        this.intAdapter.toJson(writer, value_.availableSeatMax)
        writer.name("availableSeatMin")
        this.intAdapter.toJson(writer, value_.availableSeatMin)
        writer.name("availableTimeFrom")
        this.stringAdapter.toJson(writer, value_.availableTimeFrom)
        writer.name("availableTimeTo")
        this.stringAdapter.toJson(writer, value_.availableTimeTo)
        writer.name("items")
        this.itemsAdapter.toJson(writer, value_.items)
        writer.name("totalCount")
        this.intAdapter.toJson(writer, value_.totalCount)
        writer.endObject()
    }
}
