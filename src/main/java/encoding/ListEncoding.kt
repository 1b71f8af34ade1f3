package encoding

import org.json.JSONArray

/** A list of strings as one JSON array text: the form in which the album skin's images are kept in the preferences. */
fun encodeList(list: List<String>): String = JSONArray(list).toString()
