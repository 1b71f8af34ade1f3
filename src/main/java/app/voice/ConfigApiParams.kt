/*
 * Turns a ConfigPayload into a JSON string whose one top-level "config" object holds audioFormat,
 * application, device and recognizerConf sections. Each section is built as its own JSONObject
 * from the matching payload part and then attached. putOpt skips null values, so unset options are
 * left out of the output instead of being written as null.
 */
package app.voice

import jp.co.weltalin.android.yjvoice2.recognizer.vo.Codec
import jp.co.weltalin.android.yjvoice2.recognizer.vo.SampleRate
import org.json.JSONArray
import org.json.JSONObject

data class ConfigApiParams(
    val config: ConfigPayload
) {
    fun toJson(): String {
        val mainData = JSONObject()
        val config = JSONObject()

        val audioFormat = JSONObject().apply {
            // The a, b and c fields of the audio format are cast to Codec, SampleRate and Int?; a
            // value of any other type throws ClassCastException.
            put("codec", (this@ConfigApiParams.config.audioFormat.a as Codec).value)
            put("sampleRate", (this@ConfigApiParams.config.audioFormat.b as SampleRate).value)
            // Left out when c is null.
            putOpt("channels", this@ConfigApiParams.config.audioFormat.c as Int?)
        }
        config.put("audioFormat", audioFormat)

        val application = this.config.application
        val applicationJson = JSONObject().apply {
            putOpt("name", application.name)
            putOpt("version", application.version)
            // Always written as this fixed literal, whatever the payload holds.
            putOpt("sdkVersion", "1.3.2")
        }
        config.putOpt("application", applicationJson)

        val device = this.config.device
        val deviceJson = JSONObject().apply {
            // name, os and accessLine fall back to "" so these keys always appear; termId and the
            // bt fields are left out when null.
            putOpt("name", device.name ?: "")
            putOpt("os", device.os ?: "")
            putOpt("termId", device.termId)
            putOpt("accessLine", device.accessLine ?: "")
            // putOpt ignores a null value, so meshCode is never written.
            putOpt("meshCode", null)
            putOpt("btName", device.btName)
            putOpt("btType", device.btType)
            putOpt("btSampleRate", device.btSampleRate)
        }
        config.putOpt("device", deviceJson)

        val recognizerConf = this.config.recognizerConf
        val recognizerConfJson = JSONObject().apply {
            putOpt("domain", recognizerConf.domain?.name)
            putOpt("partialDecoding", recognizerConf.partialDecoding)
            putOpt("nBestSize", recognizerConf.nBestSize)
            putOpt("textNormalizer", recognizerConf.textNormalizer?.value)
            putOpt("profanityFilter", recognizerConf.profanityFilter)
            putOpt("optInLogging", recognizerConf.optInLogging)
            putOpt("startTimeOffset", recognizerConf.startTimeOffset)
            putOpt("wakewordStartTime", recognizerConf.wakewordStartTime)
            putOpt("wakewordEndTime", recognizerConf.wakewordEndTime)
            putOpt("wakewordEndMargin", recognizerConf.wakewordEndMargin)
            putOpt("outputDetail", recognizerConf.outputDetail)
            putOpt("outputRaw", recognizerConf.outputRaw)
            // Each pair becomes a one-key object, so [("a", "b")] gives [{"a":"b"}]; a null list
            // leaves the key out.
            putOpt("userDic", recognizerConf.userDic?.map {
                JSONObject().putOpt(it.first, it.second)
            }?.let {
                JSONArray().apply { it.forEach { dic -> put(dic) } }
            })
            // RecognizerOptions fixes wakewordStartTime, wakewordEndMargin, outputRaw and
            // extraParams to null, so these four keys never appear.
            putOpt("extraParams", recognizerConf.extraParams)
        }

        config.putOpt("recognizerConf", recognizerConfJson)

        mainData.put("config", config)
        // Returns compact JSON with no indentation.
        return mainData.toString()
    }
}
