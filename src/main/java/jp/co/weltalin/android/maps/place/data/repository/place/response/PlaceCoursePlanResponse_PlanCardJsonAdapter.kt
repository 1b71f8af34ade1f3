/*
 * Reads and writes a PlanCard JSON object with Moshi. fromJson collects values in locals and also
 * keeps a bit mask that marks which of the five nullable properties (campaignBadge,
 * discountPercent, imageUrlMap, originalPrice, price) were seen. If all five were seen, it calls
 * the plain constructor. Otherwise it makes a reflective call to Kotlin's default-argument
 * constructor, so the unseen properties take their declared defaults. id, cp, name and url are
 * required in both paths, and toJson always writes all nine names.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import jp.co.weltalin.android.maps.place.data.repository.common.response.ImageUrlMap

class PlaceCoursePlanResponse_PlanCardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaceCoursePlanResponse.PlanCard>() {
    /**
     * Index order must match the when branches, and bit i of mask0 belongs to the property at
     * index i; for example, discountPercent at index 3 uses bit 3 (value 8).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "campaignBadge", "cp",
        "discountPercent", "imageUrlMap", "name", "originalPrice", "url", "price")

    /**
     * One non-null String adapter serves id, cp, name and url, and fromJson null-checks each of
     * them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val campaignBadgeAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "campaignBadge")

    /**
     * This adapter uses the boxed Int type, typed nullable, and is shared by discountPercent,
     * originalPrice and price.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "discountPercent")

    private val imageUrlMapAdapter: JsonAdapter<ImageUrlMap?> = moshi.adapter(ImageUrlMap::class.java,
        emptySet(), "imageUrlMap")

    @Volatile
    private var constructorRef: Constructor<PlaceCoursePlanResponse.PlanCard>? = null

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("PlaceCoursePlanResponse.PlanCard").append(')')
    }

    override fun fromJson(reader: JsonReader): PlaceCoursePlanResponse.PlanCard {
        var id: String? = null
        var campaignBadge: String? = null
        var cp: String? = null
        var discountPercent: Int? = null
        var imageUrlMap: ImageUrlMap? = null
        var name: String? = null
        var originalPrice: Int? = null
        var url: String? = null
        var price: Int? = null
        // All bits start set, and each optional branch clears its own bit, so a bit that is still
        // set means that property was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = this.stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("id", "id", reader)
                1 -> {
                    campaignBadge = this.campaignBadgeAdapter.fromJson(reader)
                    // -3 clears bit 1 (campaignBadge). A present key clears its bit even when its
                    // value is null, so an explicit null is kept instead of the default.
                    mask0 = mask0 and -3
                }
                2 -> cp = this.stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("cp", "cp", reader)
                3 -> {
                    discountPercent = this.integerAdapter.fromJson(reader)
                    mask0 = mask0 and -9
                }
                4 -> {
                    imageUrlMap = this.imageUrlMapAdapter.fromJson(reader)
                    mask0 = mask0 and -17
                }
                5 -> name = this.stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("name", "name", reader)
                6 -> {
                    originalPrice = this.integerAdapter.fromJson(reader)
                    mask0 = mask0 and -65
                }
                7 -> url = this.stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("url", "url", reader)
                8 -> {
                    price = this.integerAdapter.fromJson(reader)
                    mask0 = mask0 and -257
                }
            }
        }
        reader.endObject()
        // -347 is -1 with bits 1, 3, 4, 6 and 8 cleared (2+8+16+64+256 = 346), which means all
        // five optional keys appeared and no default is needed.
        if (mask0 == -347) {
            return PlaceCoursePlanResponse.PlanCard(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                campaignBadge = campaignBadge,
                cp = cp ?: throw Util.missingProperty("cp", "cp", reader),
                discountPercent = discountPercent,
                imageUrlMap = imageUrlMap,
                name = name ?: throw Util.missingProperty("name", "name", reader),
                originalPrice = originalPrice,
                url = url ?: throw Util.missingProperty("url", "url", reader),
                price = price
            )
        } else {
            // Reflection inlined from com.squareup.moshi.internal.Util.lookupDefaultsConstructor
            val constructor =
                this.constructorRef ?: PlaceCoursePlanResponse.PlanCard::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java,
                    Int::class.javaObjectType, ImageUrlMap::class.java, String::class.java,
                    Int::class.javaObjectType, String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // The mask goes in after the nine values, and null fills the marker slot. For example,
            // JSON with only campaignBadge and price among the optional keys gives mask0 = -1 and
            // -3 and -257 = -259. That leaves bits 3, 4 and 6 set, so discountPercent, imageUrlMap
            // and originalPrice take their defaults.
            return constructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                campaignBadge,
                cp ?: throw Util.missingProperty("cp", "cp", reader),
                discountPercent,
                imageUrlMap,
                name ?: throw Util.missingProperty("name", "name", reader),
                originalPrice,
                url ?: throw Util.missingProperty("url", "url", reader),
                price,
                mask0,
                null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PlaceCoursePlanResponse.PlanCard?) {
        // Null cannot be written directly; wrap this adapter with nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("campaignBadge")
        this.campaignBadgeAdapter.toJson(writer, value_.campaignBadge)
        writer.name("cp")
        this.stringAdapter.toJson(writer, value_.cp)
        writer.name("discountPercent")
        this.integerAdapter.toJson(writer, value_.discountPercent)
        writer.name("imageUrlMap")
        this.imageUrlMapAdapter.toJson(writer, value_.imageUrlMap)
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("originalPrice")
        this.integerAdapter.toJson(writer, value_.originalPrice)
        writer.name("url")
        this.stringAdapter.toJson(writer, value_.url)
        writer.name("price")
        this.integerAdapter.toJson(writer, value_.price)
        writer.endObject()
    }
}
