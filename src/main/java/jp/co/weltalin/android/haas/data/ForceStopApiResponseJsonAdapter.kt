package jp.co.weltalin.android.haas.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused", "DEPRECATION")
internal class ForceStopApiResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ForceStopApiResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("enable_min_version", "disable")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "enableMinVersion")

  private val listOfDisableAdapter: JsonAdapter<List<ForceStopApiResponse.Disable>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ForceStopApiResponse.Disable::class.java), emptySet(), "disable")

  override fun toString(): String = "GeneratedJsonAdapter(${"ForceStopApiResponse"})"

  override fun fromJson(reader: JsonReader): ForceStopApiResponse {
    var enableMinVersion: String? = null
    var disable: List<ForceStopApiResponse.Disable>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> enableMinVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enableMinVersion", "enable_min_version", reader)
        1 -> disable = listOfDisableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("disable", "disable", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ForceStopApiResponse(
      enableMinVersion = enableMinVersion ?: throw Util.missingProperty("enableMinVersion", "enable_min_version", reader),
      disable = disable ?: throw Util.missingProperty("disable", "disable", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ForceStopApiResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enable_min_version")
    stringAdapter.toJson(writer, value_.enableMinVersion)
    writer.name("disable")
    listOfDisableAdapter.toJson(writer, value_.disable)
    writer.endObject()
  }
}

@Suppress("unused", "DEPRECATION")
internal class ForceStopApiResponse_DisableJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ForceStopApiResponse.Disable>() {
  private val options: JsonReader.Options = JsonReader.Options.of("target_version", "disable_feature", "disable_app")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "targetVersion")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "disableFeature")

  override fun toString(): String = "GeneratedJsonAdapter(${"ForceStopApiResponse.Disable"})"

  override fun fromJson(reader: JsonReader): ForceStopApiResponse.Disable {
    var targetVersion: String? = null
    var disableFeature: List<String>? = null
    var disableApp: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> targetVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetVersion", "target_version", reader)
        1 -> disableFeature = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("disableFeature", "disable_feature", reader)
        2 -> disableApp = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("disableApp", "disable_app", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ForceStopApiResponse.Disable(
      targetVersion = targetVersion ?: throw Util.missingProperty("targetVersion", "target_version", reader),
      disableFeature = disableFeature ?: throw Util.missingProperty("disableFeature", "disable_feature", reader),
      disableApp = disableApp ?: throw Util.missingProperty("disableApp", "disable_app", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ForceStopApiResponse.Disable?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("target_version")
    stringAdapter.toJson(writer, value_.targetVersion)
    writer.name("disable_feature")
    listOfStringAdapter.toJson(writer, value_.disableFeature)
    writer.name("disable_app")
    listOfStringAdapter.toJson(writer, value_.disableApp)
    writer.endObject()
  }
}
