/*
 * Builds and configures a transit-domain voice input screen, then starts it on demand. The
 * constructor picks a palette, creates VoiceScreen2, applies recognizer and display settings, and
 * attaches a VoiceSearchListener that routes text and closing back to the caller's lambdas. It
 * then tries to load karaoke hints from an asset. startVoiceSearch logs a start event before
 * launching the screen, and splitVoiceResult separately turns one recognized string into from and
 * to texts.
 */
package jp.co.weltalin.android.apps.transit

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.internal.pal.r3_2
import app.ui.handlers.ColorSet
import app.ui.handlers.VoiceScreen2
import jp.co.weltalin.android.voice.ui.RecognizerParams
import welletix.WelleTix
import app.ads.measurement.ScreenLogger
import app.ad.size.WelleTixParser

/**
 * analyticsTracker is kept as a property because VoiceSearchListener reads it for every result;
 * passing null turns off all vsearch logging.
 */
class VoiceSearchLauncher(
    activity: FragmentActivity,
    appName: String,
    pronunciation: String?,
    exampleWordList: List<String?>,
    placeholderText: String,
    val analyticsTracker: ScreenLogger?,
    onTextResult: (String) -> Unit,
    onClose: () -> Unit
) {
    /**
     * Assigned once in init; everything that follows configures this instance before
     * startVoiceSearch shows it.
     */
    val voiceScreen: VoiceScreen2

    init {
        // Despite its name, this color is used below only as rippleTintColor.
        val voiceScreenTitleTextColor = ContextCompat.getColor(activity.applicationContext, R.color.v1_text_key)

        // The flag from this call selects between the hand-built dark palette and
        // ColorSet.Factory.create(activity).
        val isDarkMode = r3_2.b(activity)
        val colorSet = if (isDarkMode) {
            // Every slot of the dark palette reads a matching *_dark color resource, except base,
            // which is the platform black.
            ColorSet(
                base = ContextCompat.getColor(activity, android.R.color.black),
                icon = ContextCompat.getColor(activity, R.color.voice_ui_icon_dark),
                okColor = ContextCompat.getColor(activity, R.color.voice_ui_ok_dark),
                textMain = ContextCompat.getColor(activity, R.color.voice_ui_text_main_dark),
                textSub = ContextCompat.getColor(activity, R.color.voice_ui_text_sub_dark),
                textHint = ContextCompat.getColor(activity, R.color.voice_ui_text_hint_dark),
                bgHint = ContextCompat.getColor(activity, R.color.voice_ui_bg_hint_dark),
                iconHint = ContextCompat.getColor(activity, R.color.voice_ui_icon_hint_dark),
                divider = ContextCompat.getColor(activity, R.color.voice_ui_divider_dark),
                welleTix = ContextCompat.getColor(activity, R.color.voice_ui_karaoke_hint_dark),
                karaokePlaceholder = ContextCompat.getColor(activity, R.color.voice_ui_karaoke_placeholder_dark),
                karaokeDetected = ContextCompat.getColor(activity, R.color.voice_ui_karaoke_detected_dark),
                karaokeComplete = ContextCompat.getColor(activity, R.color.voice_ui_karaoke_complete_dark),
                karaokeSelectedCell = ContextCompat.getColor(activity, R.color.voice_ui_karaoke_selectedCell_dark)
            )
        } else {
            ColorSet.Factory.create(activity)
        }

        voiceScreen = VoiceScreen2(
            activity,
            appName,
            pronunciation,
            colorSet
        )
        voiceScreen.setInvokeStrings(exampleWordList)
        val applicationContext = activity.applicationContext

        // The domain is fixed to TRANSIT, auto start and auto stop are turned off, the mic icon is
        // hidden, and the title shows placeholderText.
        with(voiceScreen.config) {
            recognizerConfig.domain = RecognizerParams.Domain.TRANSIT
            rippleTintColor = voiceScreenTitleTextColor
            titleText = placeholderText
            useAutoStart = false
            useAutoStop = false
            showMicIcon = false
        }

        // The listener receives this launcher so it can reach analyticsTracker; it is attached
        // only after the config is complete.
        val listener = VoiceSearchListener(this, onTextResult, onClose)
        voiceScreen.setupListener(listener)

        // If opening, reading or parsing the asset throws, neither setWelleTix nor
        // setRecognizerSetup runs. The screen keeps the configuration above but has no hints.
        try {
            // use closes the reader after the whole file has been read into one string.
            val karaokeJson = applicationContext.assets.open("karaoke_vui_hint.json")
                .bufferedReader().use { it.readText() }
            val hintData = WelleTixParser.parseTriggers(karaokeJson)
            // Shuffling is off, and only matched hints are shown.
            val welleTix = WelleTix(hintData, isShuffledByServiceEnabled = false, isShowMatchedOnlyEnabled = true)
            // viewHolder may be null; the hints then reach only the recognizer setup on the next
            // line.
            voiceScreen.viewHolder?.setWelleTix(welleTix)
            voiceScreen.setRecognizerSetup(welleTix)
        } catch (_: Exception) {
            // Karaoke hints are skipped if the asset can't be read.
        }
    }

    /**
     * The start event is logged first and is skipped if analyticsTracker is null. The view, which
     * may also be null, is passed to startVoiceMarket unchanged.
     */
    fun startVoiceSearch(view: View?) {
        analyticsTracker?.logEvent(
            "vsearch", hashMapOf(
                "act_id" to "start",
            )
        )
        voiceScreen.startVoiceMarket(view)
    }

    companion object {
        /**
         * Splits a voice recognition result into from and to texts.
         * @param voiceResultText Voice recognition result text.
         * @param regexPattern Regex pattern removed from each part.
         * @param split Separator between the from and to parts of voiceResultText.
         */
        @JvmStatic
        fun splitVoiceResult(
            voiceResultText: String,
            regexPattern: String,
            split: String
        ): Pair<String, String> {
            val fromText: String
            var toText = ""
            // Without the separator, the whole text with regexPattern matches removed becomes
            // fromText and toText stays empty; for example, "Shibuya" gives ("Shibuya", "").
            if (voiceResultText.contains(split)) {
                // Trailing empty parts are dropped. With split ",", the text "Shibuya,Shinjuku,"
                // splits to [Shibuya, Shinjuku, ""], the last non-empty index is 1, and take(2)
                // keeps [Shibuya, Shinjuku]. If every part is empty, as with ",", the list becomes
                // empty.
                val splitedText = voiceResultText.split(split)
                    .indexOfLast { it.isNotEmpty() }
                    .let { lastIndex ->
                        if (lastIndex >= 0) {
                            voiceResultText.split(split).take(lastIndex + 1)
                        } else {
                            emptyList()
                        }
                    }
                // Only the first two parts are used: "A,B,C" yields (A, B), and ",B" yields an
                // empty from text with B as the to text.
                fromText = if (splitedText.isNotEmpty()) splitedText[0].replace(Regex(regexPattern), "") else ""
                if (splitedText.size >= 2) {
                    toText = splitedText[1].replace(Regex(regexPattern), "")
                }
            } else {
                // Each cleaning step compiles regexPattern anew, so an invalid pattern throws
                // PatternSyntaxException whenever a part is cleaned.
                fromText = voiceResultText.replace(Regex(regexPattern), "")
            }
            return Pair(fromText, toText)
        }
    }
}
