package response

import jp.co.weltalin.android.yjvoice2.internal.apicaller.yjvoice2.voicedata.VoiceActivityEventType
import org.json.JSONObject

/**
 * One answer of the recognition server, as VoiceRequestSender.toRecognizeResult reads it: the
 * n-best texts, the first detail's tokens, the filtered texts, whether the utterance is finished,
 * and the voice-activity events. A field missing from the JSON is null.
 */
class ApiResponse(val result: Result?, val isFinished: Boolean?, val events: List<Event>?) {
    class Result(val nBest: List<NBest>?, val details: List<Detail>?, val filters: List<Filter>?)
    class NBest(val text: String, val pron: String, val confidence: Double?)
    class Detail(val tokens: List<Token>?)
    class Token(val word: String, val pron: String, val startTime: Double?, val endTime: Double?)
    class Filter(val text: String)
    class Event(val type: VoiceActivityEventType)

    companion object {
        private fun <T> JSONObject.list(name: String, item: (JSONObject) -> T): List<T>? =
            optJSONArray(name)?.let { array -> (0 until array.length()).map { item(array.getJSONObject(it)) } }

        private fun JSONObject.double(name: String): Double? = if (has(name)) getDouble(name) else null

        /** Reads the server's JSON answer, e.g. {"result":{"nBest":[{"text":"..."}]},"isFinished":true}. */
        fun parse(json: String): ApiResponse = JSONObject(json).let { answer ->
            ApiResponse(
                result = answer.optJSONObject("result")?.let { result ->
                    Result(
                        nBest = result.list("nBest") { NBest(it.getString("text"), it.optString("pron"), it.double("confidence")) },
                        details = result.list("details") { detail ->
                            Detail(detail.list("tokens") {
                                Token(it.getString("word"), it.optString("pron"), it.double("startTime"), it.double("endTime"))
                            })
                        },
                        filters = result.list("filters") { Filter(it.getString("text")) }
                    )
                },
                isFinished = if (answer.has("isFinished")) answer.getBoolean("isFinished") else null,
                events = answer.list("events") { Event(VoiceActivityEventType.valueOf(it.getString("type"))) }
            )
        }
    }
}
