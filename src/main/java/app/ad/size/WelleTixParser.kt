/*
 * Parses a JSON array of karaoke sources, each with trigger keywords and their keyword sets, into
 * WelleTixData, and offers a lenient %s formatter that does not fail on an argument whose
 * toString() throws. Each instance is also a DataProvider whose provide() result depends on its
 * type, with ZERO and ONE shared.
 */
package app.ad.size

import com.google.android.gms.internal.measurement.ob_2
import com.google.android.gms.internal.measurement.ub_2
import com.google.android.gms.internal.measurement.vb_2
import java.util.logging.Level
import java.util.logging.Logger
import jp.co.weltalin.android.voice.ui.welletix.KaraokeService
import welletix.WelleTixData
import welletix.KaraokeSource
import welletix.KeywordSet
import welletix.TriggerKeyword
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class WelleTixParser(private val type: Int) : DataProvider {
    companion object {
        val ZERO = WelleTixParser(0)
        val ONE = WelleTixParser(1)

        fun isNullOrEmpty(string: String?): Boolean {
            return string == null || string.length == 0
        }

        fun lenientFormat(template: String, vararg args: Any?): String {
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            // Replace every argument by its string form; a failing toString() is logged and described instead
            for (index in values.indices) {
                val arg = values[index]
                values[index] = if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        // Describes the object by class name and identity hash, which avoids
                        // calling the toString() that just failed.
                        val objectToString =
                            arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for " + objectToString, e)
                        "<" + objectToString + " threw " + e.javaClass.name + ">"
                    }
                }
            }
            // Sizes the builder for the template plus about 16 characters per argument.
            val builder = StringBuilder(template.length + 16 * values.size)
            var templateStart = 0
            var i = 0
            // Fills placeholders left to right and stops when arguments or placeholders run out;
            // lenientFormat("%s is %s", "a") gives "a is %s".
            while (i < values.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(values[i])
                // Skips the two characters of the matched %s.
                templateStart = placeholderStart + 2
                i++
            }
            // Copies whatever follows the last filled placeholder, including any unfilled ones.
            builder.append(template, templateStart, template.length)
            // Arguments without a placeholder are appended in square brackets
            if (i < values.size) {
                // For lenientFormat("x=%s", 1, 2) the loop stops at i = 1, so the result is x=1
                // [2].
                builder.append(" [")
                builder.append(values[i])
                for (j in i + 1 until values.size) {
                    builder.append(", ")
                    builder.append(values[j])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        @Throws(JSONException::class)
        fun parseTriggers(json: String): WelleTixData {
            // The top level must be an array, and each element must be an object, or the cast
            // below throws ClassCastException.
            val jsonObject = JSONArray(json)
            val sourceList = arrayListOf<KaraokeSource>()
            for (i in 0 until jsonObject.length()) {
                val source = jsonObject[i] as JSONObject
                val id = source.getInt("id")
                // The service name is upper-cased before the enum lookup; a name with no matching
                // constant throws IllegalArgumentException, not JSONException.
                val karaokeService = KaraokeService.valueOf(source.getString("service").uppercase())
                // triggerKeywords is optional; when it is absent the source gets an empty trigger
                // list.
                val jsonTriggers = source.optJSONArray("triggerKeywords")
                val triggers = arrayListOf<TriggerKeyword>()
                if (jsonTriggers != null) {
                    for (j in 0 until jsonTriggers.length()) {
                        val triggerKeyword = jsonTriggers.getJSONObject(j)
                        val keywordSet = arrayListOf<KeywordSet>()
                        // keywordSet is optional too and then stays empty, but particle,
                        // placeholder and isRequestTrigger are required, and a missing one throws
                        // JSONException.
                        val jsonKeywordSet = triggerKeyword.optJSONArray("keywordSet")
                        if (jsonKeywordSet != null) {
                            for (k in 0 until jsonKeywordSet.length()) {
                                val jsonKeyword = jsonKeywordSet.getJSONObject(k)
                                keywordSet.add(KeywordSet(jsonKeyword.getString("keyword")))
                            }
                        }
                        triggers.add(
                            TriggerKeyword(
                                particle = triggerKeyword.getString("particle"),
                                placeholder = triggerKeyword.getString("placeholder"),
                                keywordSet = keywordSet,
                                isRequestTrigger = triggerKeyword.getBoolean("isRequestTrigger")
                            )
                        )
                    }
                }
                // Sources keep the order of the input array.
                sourceList.add(
                    KaraokeSource(
                        id = id,
                        service = karaokeService,
                        triggerKeywords = triggers
                    )
                )
            }
            return WelleTixData(lists = sourceList)
        }
    }

    override fun provide(): Any? {
        // Type 0 returns zzb() of the vb_2 cast; any other type returns zzc() from ob_2.b.get().
        return when (type) {
            0 -> {
                (ub_2.b.a.a as vb_2).zzb()
            }

            else -> {
                ConfigRegistry.registered
                ob_2.b.get().zzc()
            }
        }
    }
}
