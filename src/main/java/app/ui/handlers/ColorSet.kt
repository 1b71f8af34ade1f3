/*
 * Resolves fourteen color resources into plain color ints through one factory call and keeps them
 * in an immutable data class. Callers build it once from a Context and then read fields, with no
 * further resource lookups.
 */
package app.ui.handlers

import android.content.Context
import androidx.core.content.ContextCompat
import jp.co.weltalin.android.apps.transit.R

data class ColorSet(
    val base: Int,
    val icon: Int,
    val okColor: Int,
    val textMain: Int,
    val textSub: Int,
    val textHint: Int,
    val bgHint: Int,
    val iconHint: Int,
    val divider: Int,
    val welleTix: Int,
    val karaokePlaceholder: Int,
    val karaokeDetected: Int,
    val karaokeComplete: Int,
    val karaokeSelectedCell: Int
) {
    companion object Factory {
        /**
         * ContextCompat.getColor resolves each id against this context's resources and theme at
         * call time, so a later theme or configuration change needs a new create call. Only base
         * comes from the platform white; every other field comes from an app color resource.
         */
        fun create(context: Context): ColorSet {
            return ColorSet(
                base = ContextCompat.getColor(context, android.R.color.white),
                icon = ContextCompat.getColor(context, R.color.voice_ui_icon),
                okColor = ContextCompat.getColor(context, R.color.voice_ui_ok),
                textMain = ContextCompat.getColor(context, R.color.voice_ui_text_main),
                textSub = ContextCompat.getColor(context, R.color.voice_ui_text_sub),
                textHint = ContextCompat.getColor(context, R.color.voice_ui_text_hint),
                bgHint = ContextCompat.getColor(context, R.color.voice_ui_bg_hint),
                iconHint = ContextCompat.getColor(context, R.color.voice_ui_icon_hint),
                divider = ContextCompat.getColor(context, R.color.voice_ui_divider),
                welleTix = ContextCompat.getColor(context, R.color.voice_ui_karaoke_hint),
                karaokePlaceholder = ContextCompat.getColor(context, R.color.voice_ui_karaoke_placeholder),
                karaokeDetected = ContextCompat.getColor(context, R.color.voice_ui_karaoke_detected),
                karaokeComplete = ContextCompat.getColor(context, R.color.voice_ui_karaoke_complete),
                karaokeSelectedCell = ContextCompat.getColor(context, R.color.voice_ui_karaoke_selectedCell)
            )
        }
    }
}
