/*
 * Converts between a JSON array of cookie/url objects and a list of string maps, and finds a
 * cookie's position in such a list. parseCookies and toJson go opposite ways over the same
 * "cookie" and "url" keys, and indexOfCookie compares entries through parseCookie's name, Domain
 * and Path.
 */
package acookie

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object CookieUtils {
    /**
     * Null, empty or malformed JSON, or any element lacking "cookie" or "url", yields an empty
     * list rather than a partial one.
     */
    fun parseCookies(json: String?): ArrayList<Map<String, String>> {
        return if (json.isNullOrEmpty()) {
            arrayListOf()
        } else {
            try {
                val cookies = arrayListOf<Map<String, String>>()
                val cookiesArray = JSONArray(json)
                for (i in 0 until cookiesArray.length()) {
                    val cookieMap = cookiesArray.getJSONObject(i).let {
                        mapOf(
                            "cookie" to it.getString("cookie"),
                            "url" to it.getString("url")
                        )
                    }
                    cookies.add(cookieMap)
                }
                cookies
            } catch (e: JSONException) {
                arrayListOf()
            }
        }
    }

    fun toJson(cookies: ArrayList<Map<String, String>>): String {
        return JSONArray().apply {
            cookies.forEach {
                val jsonObject = JSONObject(it)
                put(jsonObject)
            }
        }.toString()
    }

    /**
     * Values are not compared, so a cookie with a new value matches its older entry. The result is
     * the first match, or -1 when nothing matches.
     */
    fun indexOfCookie(cookie: String, cookies: ArrayList<Map<String, String>>): Int {
        val params = parseCookie(cookie)
        val cookieName = params["name"].orEmpty()
        val domain = params["domain"].orEmpty()
        val path = params["path"].orEmpty()
        cookies.forEachIndexed { index, cookieMap ->
            val comparedCookie = cookieMap["cookie"].orEmpty()
            val paramsToCompare = parseCookie(comparedCookie)
            if (paramsToCompare["name"] == cookieName && paramsToCompare["domain"] == domain && paramsToCompare["path"] == path) {
                return index
            }
        }
        return -1
    }

    /**
     * The name is the text before the first "=". For example, "sid=1; Domain=a.com; Path=/" gives
     * name sid, domain a.com and path /. Absent attributes become empty strings.
     */
    private fun parseCookie(cookie: String): Map<String, String> {
        val cookieName = if (cookie.contains("=")) {
            cookie.substring(0, cookie.indexOf("="))
        } else {
            ""
        }
        return mapOf(
            "name" to cookieName,
            "domain" to (DOMAIN_REGEX.find(cookie)?.takeIf { it.groupValues.size == 2 }?.groupValues?.get(1).orEmpty()),
            "path" to (PATH_REGEX.find(cookie)?.takeIf { it.groupValues.size == 2 }?.groupValues?.get(1).orEmpty()),
        )
    }

    /**
     * Matching is case-sensitive, so lowercase "domain=" or "path=" attributes are not found.
     */
    private val DOMAIN_REGEX = Regex("Domain=(.[^;$]*)")
    private val PATH_REGEX = Regex("Path=(.[^;$]*)")
}
