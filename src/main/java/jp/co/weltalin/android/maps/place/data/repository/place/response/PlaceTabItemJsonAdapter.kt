/*
 * Converts between a JSON object and PlaceTabItem. Only id is required and non-null when reading,
 * while label and filters may be null or missing. The filters list is handled by an adapter built
 * for List<PlaceTabFilter>, which Moshi backs with whatever adapter it holds for PlaceTabFilter,
 * so each element follows that type's own rules. fromJson gathers keys in any order and builds the
 * item after endObject. toJson writes id, label and filters in that order.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * PlaceTabItem 用の JSON シリアライズ・デシリアライズを実現するアダプター
 */
class PlaceTabItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaceTabItem>() {
    /**
     * JSON のプロパティ名を列挙
     *
     * options[0] = "id", options[1] = "label", options[2] = "filters"
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "label",
            "filters",
        )

    /**
     * id 用の String アダプター (null 不可)
     */
    private val idAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "id",
        )

    /**
     * Nullable, so a JSON null label becomes null rather than an error. The same happens when the
     * label key is absent.
     */
    private val labelAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "label",
        )

    /**
     * filters の場合、 PlaceTabFilter を要素とする List の型を使う
     */
    private val filtersAdapter: JsonAdapter<List<PlaceTabFilter>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PlaceTabFilter::class.java),
            emptySet(),
            "filters",
        )

    /**
     * JSON から PlaceTabItem を読み取るメソッド
     */
    override fun fromJson(reader: JsonReader): PlaceTabItem {
        // JSON トークナイズを開始
        reader.beginObject()

        // 一時変数、デフォルトでは未設定を意味する null を設定
        var id: String? = null
        var label_: String? = null
        var filters: List<PlaceTabFilter>? = null

        while (reader.hasNext()) {
            // json の options に記述したキーに対応する値の場合だけ読み出し
            when (reader.selectName(options)) {
                0 -> id =
                    idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> label_ = labelAdapter.fromJson(reader)
                // A JSON null or absent filters key gives null, while an empty array gives an
                // empty list. Callers can therefore tell the two cases apart.
                2 -> filters = filtersAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped name first and then value, so that extra fields in
                    // the response do not break parsing.
                    reader.skipValue()
                }
            }
        }

        // Closing the object before construction leaves the reader positioned after this item, for
        // example for the next element in an enclosing array.
        reader.endObject()

        // 読み取り完了として PlaceTabItem インスタンスを生成して返却 (id が欠けている場合は例外)
        return PlaceTabItem(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            label = label_,
            filters = filters,
        )
    }

    /**
     * オブジェクトから json にシリアライズする処理を担う
     */
    override fun toJson(writer: JsonWriter, value_: PlaceTabItem?) {
        // A null PlaceTabItem is rejected rather than written as JSON null. Wrap the adapter with
        // nullSafe() to allow null.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("label")
        labelAdapter.toJson(writer, value_.label)
        writer.name("filters")
        // The list is written through the element adapter for PlaceTabFilter. Each filter
        // therefore gets its value, type and label keys.
        filtersAdapter.toJson(writer, value_.filters)
        writer.endObject()
    }

    /**
     * 21 + 12 + 1 = 34, which matches the length of "GeneratedJsonAdapter(PlaceTabItem)".
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PlaceTabItem").append(')')
    }
}
