/*
 * Converts between a JSON object and PlaceTabFilter, where value and label are required strings
 * and type may be null or absent. fromJson reads the keys in any order into locals and checks the
 * two required ones only after endObject. toJson always writes value, type and label in that
 * order, using one String adapter for value and label and a nullable one for type.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * PlaceTabFilter 用の JSON シリアライズ・デシリアライズを実現するアダプター
 */
class PlaceTabFilterJsonAdapter (
    moshi: Moshi,
) : JsonAdapter<PlaceTabFilter>() {
    // JSON のプロパティ名を列挙
    // options[0] = "value", options[1] = "type", options[2] = "label"
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "value",
            "type",
            "label",
        )

    // value, label プロパティ用の String アダプター (null 不可)
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "value",
    )

    /**
     * A separate nullable adapter, so that a JSON null for type is kept as null instead of being
     * rejected the way value and label are.
     */
    private val typeAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "type",
    )

    /**
     * JSON から PlaceTabFilter を読み取るメソッド
     */
    override fun fromJson(reader: JsonReader): PlaceTabFilter {
        reader.beginObject()
        // 一時変数、デフォルトでは未設定を意味する null を設定
        var value: String? = null
        var type: String? = null
        var label: String? = null

        // Key order in the input does not matter. For example, {"label":"A","value":"v"} reads
        // label first and still yields value "v" and type null.
        while (reader.hasNext()) {
            // json の options に記述したキーに対応する値の場合だけ読み出し
            when (reader.selectName(options)) {
                // options[0] (つまり "value") の指定なら value 変数に設定
                0 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "value__",
                    "value",
                    reader,
                )
                // options[1] (つまり "type") の指定なら type 変数に設定
                1 -> type = typeAdapter.fromJson(reader)
                // options[2] (つまり "label") の指定なら label 変数に設定
                2 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "label",
                    "label",
                    reader,
                )
                // value, type, label 以外のキーは、何もせずに名前と値を読み飛ばす
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed before the required checks, so a missing-property error is raised
        // only after every entry has been consumed.
        reader.endObject()

        // 読み取り完了として PlaceTabFilter インスタンスを生成して返却 (必須項目が欠けている場合は例外)
        return PlaceTabFilter(
            value = value ?: throw Util.missingProperty("value__", "value", reader),
            type = type,
            label = label ?: throw Util.missingProperty("label", "label", reader),
        )
    }

    // オブジェクトから json にシリアライズする処理を担う
    override fun toJson(writer: JsonWriter, value_: PlaceTabFilter?) {
        // A null PlaceTabFilter is rejected here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("type")
        // A null type still has its name written, and whether the pair appears in the output
        // depends on the writer's serializeNulls setting.
        typeAdapter.toJson(writer, value_.type)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.endObject()
    }

    /**
     * アダプター名を返す
     */
    override fun toString(): String = buildString(36) {
        // The capacity of 36 is 21 characters for the prefix, 14 for "PlaceTabFilter" and 1 for
        // the closing parenthesis.
        append("GeneratedJsonAdapter(").append("PlaceTabFilter").append(')')
    }
}
