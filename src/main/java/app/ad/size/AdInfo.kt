package app.ad.size

/**
 * Identifies a video ad slot: the ad type, the ad's key and the slot's id.
 */
data class AdInfo(val type: Int, val adKey: String?, val slotId: String?)
