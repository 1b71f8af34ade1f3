/*
 * Holds one source's id, service and trigger keywords for building a KaraokeDisplayLine.
 */
package welletix

import jp.co.weltalin.android.voice.ui.welletix.KaraokeService

data class KaraokeSource(
    val id: Int,
    val service: KaraokeService,
    val triggerKeywords: ArrayList<TriggerKeyword>
)
