/*
 * Shows the words to speak for voice input. A one-word list fills a single text view, and a
 * placeholder word is wrapped in brackets. A longer list builds a row of bold, single-line
 * KeywordTextViews, one for each word, in list order. In both cases each word's colour comes from
 * its WordType through applyWordColor.
 */
package voice.ui.view

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.voice.ui.VoiceConfig
import jp.co.weltalin.android.voice.ui.welletix.WordType
import welletix.KaraokeDisplayWord
import welletix.WelleTix

@SuppressLint("ViewConstructor")
internal class WelleTixView(
    context: FragmentActivity,
    private val voiceConfig: VoiceConfig,
    welleTix: WelleTix,
    displayWordList: List<KaraokeDisplayWord>
) : LinearLayout(context) {
    init {
        val layoutInflater = LayoutInflater.from(context)
        // An empty list takes the keyword-set branch and leaves its row empty, so first() is only
        // called when exactly one word exists.
        if (displayWordList.size == 1) {
            layoutInflater.inflate(R.layout.voice_ui_item_karaoke_text, this, true)
            val keywordTextView =
                findViewById<TextView>(R.id.voice_ui_karaoke_text_normal)
            applyWordColor(displayWordList.first().type, keywordTextView)
            // For a placeholder whose word is "station" the text becomes "[station]".
            keywordTextView.text =
                if (displayWordList.first().type == WordType.PLACEHOLDER) {
                    "[${displayWordList.first().word}]"
                } else {
                    displayWordList.first().word
                }
        } else {
            layoutInflater.inflate(R.layout.voice_ui_item_karaoke_text_keywordset, this, true)
            val linearLayout =
                findViewById<LinearLayout>(R.id.voice_ui_karaoke_keywordset_linearlayout)
            displayWordList.forEach {
                val text = it.word
                val textView = KeywordTextView(context)
                textView.apply {
                    setText(text)
                    textSize = 16f
                    setTextColor(ContextCompat.getColor(context, R.color.voice_ui_karaoke_hint))
                    typeface = Typeface.DEFAULT_BOLD
                    applyWordColor(it.type, textView)
                    isSingleLine = true
                }
                linearLayout.addView(textView)
            }
        }
    }

    /**
     * NORMAL, PLACEHOLDER and DETECTED map to the configured subtitle, error and success colours,
     * and the when must list each WordType value.
     */
    private fun applyWordColor(type: WordType, textView: TextView) {
        textView.setTextColor(
            when (type) {
                WordType.NORMAL -> voiceConfig.subtitleColor
                WordType.PLACEHOLDER -> voiceConfig.errorColor
                WordType.DETECTED -> voiceConfig.successColor
            }
        )
    }
}
