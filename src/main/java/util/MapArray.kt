package util

import org.json.JSONArray
import org.json.JSONObject

/**
 * Each object of the array, in order, through the parser.
 */
fun <T> mapArray(array: JSONArray, parser: (JSONObject) -> T): List<T> =
    (0 until array.length()).map { parser(array.getJSONObject(it)) }
