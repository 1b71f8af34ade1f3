package request

import org.json.JSONObject

/**
 * The JSON part of a voice-log upload: the audio's format and the info that names the utterance
 * (utt_id, term_id, rate, option). Null info values are left out.
 */
class LogRequestBody(val format: String, val info: Map<String, Any?>) {
    override fun toString(): String =
        JSONObject().put("format", format).put("info", JSONObject().apply { info.forEach { (k, v) -> putOpt(k, v) } }).toString()
}
