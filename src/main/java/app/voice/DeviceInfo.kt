package app.voice

/**
 * The device written into the "device" object of the config JSON; ConfigApiParams.toJson leaves out
 * the fields that are null (name, os and accessLine fall back to "").
 */
class DeviceInfo(
    val name: String?,
    val os: String?,
    val termId: String?,
    val accessLine: String?,
    val btName: String?,
    val btType: String?,
    val btSampleRate: Int?
)
