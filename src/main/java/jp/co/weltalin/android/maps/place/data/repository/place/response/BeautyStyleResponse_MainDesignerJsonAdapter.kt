/*
 * Maps a JSON object to BeautyStyleResponse.MainDesigner and back using Moshi delegates. fromJson
 * matches each key against options, decodes its value, skips unknown keys, and builds the value
 * after the object ends. designerId, type and nickName are required and non-null; the other six
 * properties are optional. toJson writes all nine keys in the order of options.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [BeautyStyleResponse.MainDesigner] の JsonAdapter 実装
 */
class BeautyStyleResponse_MainDesignerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BeautyStyleResponse.MainDesigner>() {
    /**
     * A key's position is the index its when branch handles, for example "careerPeriod" is 8.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "designerId", "type", "isMainDesigner", "nickName", "yomi", "position", "profileImage",
        "description", "careerPeriod"
    )
    val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "designerId")
    /**
     * javaObjectType asks for the boxed Boolean, so isMainDesigner can be null when the key holds
     * JSON null.
     */
    val booleanAdapter = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType, emptySet(), "isMainDesigner"
    )

    /**
     * Shared by every optional string: yomi, position, description and careerPeriod.
     */
    val yomiAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "yomi")
    val profileImageAdapter = moshi.adapter<BeautyStyleResponse.MainDesigner.ProfileImage>(BeautyStyleResponse.MainDesigner.ProfileImage::class.java, emptySet(), "profileImage")

    /**
     * All locals start null; a repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): BeautyStyleResponse.MainDesigner {
        var designerId: String? = null
        var type: String? = null
        var isMainDesigner: Boolean? = null
        var nickName: String? = null
        var yomi: String? = null
        var position: String? = null
        var profileImage: BeautyStyleResponse.MainDesigner.ProfileImage? = null
        var description: String? = null
        var careerPeriod: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    designerId = stringAdapter.fromJson(reader)
                    // designerId, type and nickName reject an explicit JSON null at once.
                    if (designerId == null) {
                        throw Util.unexpectedNull("designerId", "designerId", reader)
                    }
                }

                1 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }

                // No null check, so JSON null and an absent key both leave isMainDesigner null.
                2 -> isMainDesigner = booleanAdapter.fromJson(reader)
                3 -> {
                    nickName = stringAdapter.fromJson(reader)
                    if (nickName == null) {
                        throw Util.unexpectedNull("nickName", "nickName", reader)
                    }
                }

                4 -> yomi = yomiAdapter.fromJson(reader)
                5 -> position = yomiAdapter.fromJson(reader)
                6 -> {
                    // profileImage is optional and is decoded by Moshi's adapter for ProfileImage.
                    profileImage = profileImageAdapter.fromJson(reader)
                }

                7 -> description = yomiAdapter.fromJson(reader)
                8 -> careerPeriod = yomiAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object must be closed before the required checks. An input lacking "nickName" is
        // therefore rejected only after its last key has been read.
        reader.endObject()
        // Arguments are positional and must follow the constructor's parameter order. Example:
        // {"designerId":"d","type":"x","nickName":"n"} yields a value whose six optional
        // properties are null.
        return BeautyStyleResponse.MainDesigner(
            designerId ?: throw Util.missingProperty("designerId", "designerId", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            isMainDesigner,
            nickName ?: throw Util.missingProperty("nickName", "nickName", reader),
            yomi,
            position,
            profileImage,
            description,
            careerPeriod
        )
    }

    /**
     * A null value is refused unless the adapter is wrapped with nullSafe(). Each key is written
     * through the delegate that reads it.
     */
    override fun toJson(writer: JsonWriter, value: BeautyStyleResponse.MainDesigner?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("designerId")
        stringAdapter.toJson(writer, value.designerId)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("isMainDesigner")
        booleanAdapter.toJson(writer, value.isMainDesigner)
        writer.name("nickName")
        stringAdapter.toJson(writer, value.nickName)
        writer.name("yomi")
        yomiAdapter.toJson(writer, value.yomi)
        writer.name("position")
        yomiAdapter.toJson(writer, value.position)
        writer.name("profileImage")
        profileImageAdapter.toJson(writer, value.profileImage)
        writer.name("description")
        yomiAdapter.toJson(writer, value.description)
        writer.name("careerPeriod")
        yomiAdapter.toJson(writer, value.careerPeriod)
        writer.endObject()
    }

    /**
     * 54 is the exact output length: 21 prefix characters, 32 for
     * "BeautyStyleResponse.MainDesigner" and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(")
        append("BeautyStyleResponse.MainDesigner")
        append(')')
    }
}
