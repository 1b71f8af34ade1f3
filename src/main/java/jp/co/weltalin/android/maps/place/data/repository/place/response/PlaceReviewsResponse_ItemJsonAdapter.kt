/*
 * Reads and writes one review item with the same scheme as the outer adapter: names are matched by
 * index against options, values are held in nullable locals, and the Item is built after
 * endObject. Five properties are required (createdAt, updatedAt, kuchikomiId, media and the
 * boolean source flag) and throw on JSON null or absence. The other nine accept both and default
 * to null. Seven String properties share one adapter, and both dates share another.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

internal class PlaceReviewsResponse_ItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlaceReviewsResponse.Item>() {
  /**
   * These 14 names map to indices 0 through 13 in the when below, so their order must match the
   * branch numbers.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gid", "uid", "createdAt",
      "updatedAt", "kuchikomiId", "title", "content", "rating", "user", "media",
      "fromPayPayGourmet", "sourceName", "sourceUrl", "ownerReply")

  /**
   * Shared by gid, uid, title, content, rating, sourceName and sourceUrl; a JSON null simply comes
   * back as null.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "gid")

  /**
   * Used for both createdAt and updatedAt; how a date string is parsed depends on the Date adapter
   * registered with the Moshi instance.
   */
  private val createdAtAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "createdAt")

  /**
   * Same String lookup as stringAdapter, differing only in its non-null type; rejecting null is
   * still done by the elvis at the call site.
   */
  private val kuchikomiIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "kuchikomiId")

  private val userAdapter: JsonAdapter<PlaceReviewsResponse.Item.User?> =
      moshi.adapter(PlaceReviewsResponse.Item.User::class.java, emptySet(), "user")

  private val mediaAdapter: JsonAdapter<List<PlaceReviewsResponse.Item.Media>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      PlaceReviewsResponse.Item.Media::class.java), emptySet(), "media")

  private val fromPayPayGourmetAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "fromPayPayGourmet")

  private val ownerReplyAdapter: JsonAdapter<PlaceReviewsResponse.Item.Comment?> =
      moshi.adapter(PlaceReviewsResponse.Item.Comment::class.java, emptySet(), "ownerReply")

  @Suppress("NullableProblems")
  override fun fromJson(reader: JsonReader): PlaceReviewsResponse.Item? {
    var gid: String? = null
    var uid: String? = null
    var createdAt: Date? = null
    var updatedAt: Date? = null
    var kuchikomiId: String? = null
    var title: String? = null
    var content: String? = null
    var rating: String? = null
    var user: PlaceReviewsResponse.Item.User? = null
    var media: List<PlaceReviewsResponse.Item.Media>? = null
    var fromPayPayGourmet: Boolean? = null
    var sourceName: String? = null
    var sourceUrl: String? = null
    var ownerReply: PlaceReviewsResponse.Item.Comment? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Nullable branches keep whatever the adapter returns, so an explicit JSON null and an
        // absent key give the same null result.
        0 -> gid = stringAdapter.fromJson(reader)
        1 -> uid = stringAdapter.fromJson(reader)
        // For example "createdAt": null throws here at once, before the rest of the object is
        // read.
        2 -> createdAt = createdAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "createdAt", reader)
        3 -> updatedAt = createdAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
            "updatedAt", reader)
        4 -> kuchikomiId = kuchikomiIdAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("kuchikomiId", "kuchikomiId", reader)
        5 -> title = stringAdapter.fromJson(reader)
        6 -> content = stringAdapter.fromJson(reader)
        7 -> rating = stringAdapter.fromJson(reader)
        8 -> user = userAdapter.fromJson(reader)
        9 -> media = mediaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("media", "media",
            reader)
        // The Boolean? local separates "not seen" from false, so an absent flag throws
        // missingProperty rather than defaulting to false.
        10 -> fromPayPayGourmet = fromPayPayGourmetAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("fromPayPayGourmet", "fromPayPayGourmet", reader)
        11 -> sourceName = stringAdapter.fromJson(reader)
        12 -> sourceUrl = stringAdapter.fromJson(reader)
        13 -> ownerReply = ownerReplyAdapter.fromJson(reader)
        else -> {
          // A key not in options, such as "score", makes selectName return -1; both calls are
          // needed to step over the name and its value so the loop stays aligned.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields that never appeared throw here, after the whole object has been consumed;
    // e.g. an item without "media" fails, whereas "media": [] gives an empty list.
    return PlaceReviewsResponse.Item(
        gid = gid,
        uid = uid,
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
        updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updatedAt", reader),
        kuchikomiId = kuchikomiId ?: throw Util.missingProperty("kuchikomiId", "kuchikomiId",
            reader),
        title = title,
        content = content,
        rating = rating,
        user = user,
        media = media ?: throw Util.missingProperty("media", "media", reader),
        fromPayPayGourmet = fromPayPayGourmet ?: throw Util.missingProperty("fromPayPayGourmet",
            "fromPayPayGourmet", reader),
        sourceName = sourceName,
        sourceUrl = sourceUrl,
        ownerReply = ownerReply
    )
  }

  override fun toJson(writer: JsonWriter, value_: PlaceReviewsResponse.Item?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in options order. A null nullable property is passed to its adapter as
    // null, and whether that key then appears in the output depends on the writer's null setting.
    writer.beginObject()
    writer.name("gid")
    stringAdapter.toJson(writer, value_.gid)
    writer.name("uid")
    stringAdapter.toJson(writer, value_.uid)
    writer.name("createdAt")
    createdAtAdapter.toJson(writer, value_.createdAt)
    writer.name("updatedAt")
    createdAtAdapter.toJson(writer, value_.updatedAt)
    writer.name("kuchikomiId")
    kuchikomiIdAdapter.toJson(writer, value_.kuchikomiId)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("rating")
    stringAdapter.toJson(writer, value_.rating)
    writer.name("user")
    userAdapter.toJson(writer, value_.user)
    writer.name("media")
    mediaAdapter.toJson(writer, value_.media)
    writer.name("fromPayPayGourmet")
    fromPayPayGourmetAdapter.toJson(writer, value_.fromPayPayGourmet)
    writer.name("sourceName")
    stringAdapter.toJson(writer, value_.sourceName)
    writer.name("sourceUrl")
    stringAdapter.toJson(writer, value_.sourceUrl)
    writer.name("ownerReply")
    ownerReplyAdapter.toJson(writer, value_.ownerReply)
    writer.endObject()
  }

  /**
   * The capacity 47 is the exact length of the result: 21 for the prefix, 25 for the type name and
   * 1 for the parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("PlaceReviewsResponse.Item").append(')') }
}
