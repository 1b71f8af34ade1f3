package app.ad.size

/**
 * Identifies a video ad slot: the ad type, the ad's key and the slot's id. The player screen reads
 * them as type, id and key name, the video ad controller as kind, key and placement id.
 */
open class AdInfo(val type: Int, val adKey: String?, val slotId: String?) {
    val kind: Int get() = type
    val id: String? get() = adKey
    val keyName: String? get() = slotId
    val placementId: String? get() = slotId
}
