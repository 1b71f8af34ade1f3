package app.playerdata

import app.ad.size.AdInfo

/**
 * What a player view reports with each of its events: the ad's slot (its kind, the video's key
 * and the placement), whether the sound is off, and how far it has played, in percent. The kind
 * also tells what a tap on the ad does: 0 opens the full screen player for the video's key and
 * placement, 1 the player screen.
 */
class AdEventData(
    type: Int,
    name: String,
    category: String,
    val detail: String,
    val isMuted: Boolean,
    val percent: Int,
) : AdInfo(type, name, category) {
    val actionType: Int get() = type
    val primary: String? get() = adKey
    val secondary: String? get() = slotId
}
