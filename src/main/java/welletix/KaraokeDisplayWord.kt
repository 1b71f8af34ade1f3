/*
 * Pairs one displayed text with its WordType, such as DETECTED or PLACEHOLDER.
 */
package welletix

import jp.co.weltalin.android.voice.ui.welletix.WordType

data class KaraokeDisplayWord(val word: String, val type: WordType)
