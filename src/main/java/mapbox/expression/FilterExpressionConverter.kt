/*
 * Splits a Mapbox filter expression into a list of sub-filters and joins such a list back into one
 * expression. toFilterList unwraps a top-level "all" into its array operands and keeps any other
 * expression whole. toExpression parses a single item as it is, or wraps two or more items in a
 * new "all" array, so a list produced by the first can be edited and passed to the second. Parse
 * errors from Value.fromJson surface as MapboxStyleException.
 */
package mapbox.expression

import com.mapbox.bindgen.Value
import com.mapbox.maps.MapboxStyleException
import expression.ExpressionValue
import org.json.JSONArray
import org.json.JSONException
import styleutils.ValueConverter

class FilterExpressionConverter {

    companion object {

        @JvmStatic
        fun toFilterList(filter: ExpressionValue): java.util.ArrayList<Any> {
            val list = ArrayList<Any>()
            try {
                // If the top-level operator is not "all", or "match" appears at the top level,
                // the whole array becomes one item and
                // scanning stops; otherwise each nested array becomes its own item and scalars
                // such as the operator are dropped. Example: ["all",[a],[b]] gives [[a],[b]].
                val json = JSONArray(filter.toJson())
                for (n in 0 until json.length()) {
                    val item = json.get(n)
                    if (item.equals("match") || (n == 0 && item != "all")) {
                        list.add(json)
                        break
                    }
                    if (item is JSONArray) {
                        list.add(item)
                    }
                }
            } catch (e: JSONException) {
                // On malformed JSON the trace is printed and whatever items were collected before
                // the failure are returned, possibly none.
                e.printStackTrace()
            }

            return list
        }

        @JvmStatic
        fun toExpression(list: java.util.ArrayList<*>): ExpressionValue? {
            // An empty list means no filter, so null is returned rather than an empty "all" array.
            if (list.size == 0) {
                return null
            }

            if (list.size == 1) {
                Value.fromJson(list[0].toString())?.let {
                    it.error.let {
                        if (it != null) {
                            throw MapboxStyleException(it)
                        }
                    }
                    it.value?.let {
                        return ValueConverter.toExpression(it)
                    }
                }
                // Reached when Value.fromJson returns null or gives neither an error nor a value.
                throw MapboxStyleException("Plugin is not added to Style yet.")
            }

            // Each item's toString must produce JSON. For example, items [a] and [b] join into
            // ["all",[a],[b]], the inverse of toFilterList's split.
            val builder = StringBuilder("[\"all\"")
            for (n in 0 until list.size) {
                builder.append(",").append(list.get(n).toString())
            }

            Value.fromJson(builder.append("]").toString())?.let {
                it.error.let {
                    if (it != null) {
                        throw MapboxStyleException(it)
                    }
                }
                it.value?.let {
                    return ValueConverter.toExpression(it)
                }
            }

            throw MapboxStyleException("Plugin is not added to Style yet.")
        }
    }
}
