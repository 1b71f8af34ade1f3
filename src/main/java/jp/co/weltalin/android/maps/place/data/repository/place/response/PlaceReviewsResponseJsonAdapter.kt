/*
 * Converts between JSON and PlaceReviewsResponse with Moshi's streaming reader and writer. Each
 * property is delegated to an adapter fetched from the Moshi instance once, at construction.
 * Reading gathers the fields into nullable locals in whatever order the keys arrive and skips
 * unknown keys. The object is built only after the closing brace, so missing fields are reported
 * there. Writing emits the three keys in a fixed order.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import jp.co.weltalin.android.maps.place.data.repository.common.response.Pagination

internal class PlaceReviewsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlaceReviewsResponse>() {
  /**
   * selectName returns the index of the matched name, 0, 1 or 2, which the when branches below
   * rely on, so this order and those numbers must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("totalCount", "items", "pageInfo")

  private val totalCountAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "totalCount")

  private val itemsAdapter: JsonAdapter<List<PlaceReviewsResponse.Item>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      PlaceReviewsResponse.Item::class.java), emptySet(), "items")

  private val pageInfoAdapter: JsonAdapter<Pagination> = moshi.adapter(Pagination::class.java,
      emptySet(), "pageInfo")

  @Suppress("NullableProblems")
  override fun fromJson(reader: JsonReader): PlaceReviewsResponse? {
    var totalCount: Int? = null
    var items: List<PlaceReviewsResponse.Item>? = null
    var pageInfo: Pagination? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A listed key holding JSON null throws unexpectedNull immediately; a key not in options
      // yields -1 and goes to else, where skipName and skipValue drop the whole pair.
      when (reader.selectName(options)) {
        0 -> totalCount = totalCountAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("totalCount", "totalCount", reader)
        1 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items",
            reader)
        2 -> pageInfo = pageInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageInfo",
            "pageInfo", reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are caught only here, e.g. an object with totalCount and items but no pageInfo
    // throws missingProperty for pageInfo.
    return PlaceReviewsResponse(
        totalCount = totalCount ?: throw Util.missingProperty("totalCount", "totalCount", reader),
        items = items ?: throw Util.missingProperty("items", "items", reader),
        pageInfo = pageInfo ?: throw Util.missingProperty("pageInfo", "pageInfo", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PlaceReviewsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("totalCount")
    totalCountAdapter.toJson(writer, value_.totalCount)
    writer.name("items")
    itemsAdapter.toJson(writer, value_.items)
    writer.name("pageInfo")
    pageInfoAdapter.toJson(writer, value_.pageInfo)
    writer.endObject()
  }

  /**
   * The capacity 42 is the exact length of the result: 21 characters for the prefix, 20 for the
   * type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PlaceReviewsResponse").append(')') }
}
