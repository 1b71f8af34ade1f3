/*
 * Collects every setting of the voice input UI (timings, colors, hint strings and resources, sound
 * and behaviour flags, and a nested RecognizerConfig) and makes them Parcelable so the whole set
 * can be passed between components. The no-arg constructor gives the defaults written in code, the
 * Context and ColorSet constructor fills in colors, title hint strings and jingle resources, and
 * the Parcel constructor restores a written instance. writeToParcel and the Parcel constructor
 * share one field order that must stay in step. applyHint is a stateless helper that puts either a
 * literal hint or a string resource onto a TextView.
 */
package jp.co.weltalin.android.voice.ui

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import app.ui.handlers.ColorSet
import jp.co.weltalin.android.apps.transit.R

class VoiceConfig() : Parcelable {
    /**
     * These are timing defaults; all five are written to the parcel first, as longs, in this
     * order.
     */
    var initialSilenceTimeout = 2000L
    var speechTimeout = 4000L
    var minSpeechLength = 200L
    var endSilenceTimeout = 300L
    var pauseTimeout = 400L

    /**
     * Colors stay 0 until the ColorSet constructor or a caller sets them, and 0 read as an ARGB
     * color is fully transparent black.
     */
    @ColorInt
    var backgroundColor: Int = 0

    @ColorInt
    var textColor: Int = 0

    @ColorInt
    var micColor: Int = 0

    @ColorInt
    var micTintColor: Int = 0

    @ColorInt
    var iconColor: Int = 0

    @ColorInt
    var iconTintColor: Int = 0

    @ColorInt
    var rippleColor: Int = 0

    @ColorInt
    var rippleTintColor: Int = 0

    @ColorInt
    var hintColor: Int = 0

    @ColorInt
    var hintTintColor: Int = 0

    @ColorInt
    var titleColor: Int = 0

    @ColorInt
    var subtitleColor: Int = 0

    @ColorInt
    var errorColor: Int = 0

    @ColorInt
    var successColor: Int = 0

    @ColorInt
    var suggestionColor: Int = 0

    @ColorInt
    var listeningColor: Int = 0

    /**
     * Each title hint is a string resource id where 0 means none, and several have a String
     * partner such as titleText; applyHint lets a non-null text take precedence over an id.
     */
    @StringRes
    var defaultTitleHintRes: Int = 0
    var titleText: String? = null

    @StringRes
    var listeningTitleHintRes: Int = 0

    @StringRes
    var notRecognizedTitleHintRes: Int = 0
    var notRecognizedText: String? = null

    @StringRes
    var errorTitleHintRes: Int = 0
    var errorText: String? = null

    @StringRes
    var suggestionTitleHintRes: Int = 0
    var suggestionText: String? = null

    var hintText: String? = null

    var silenceThreshold = 30f

    var gravity = Gravity.START or Gravity.TOP

    /**
     * Window layout params are built from fixed values and stored whole; they are parceled as a
     * nested Parcelable and must be non-null when read back.
     */
    var layoutParams = WindowManager.LayoutParams(2, 0, -3)

    var useAutoStart = false
    var useAutoStop = false
    var showMicIcon = true
    var playJingle = true
    var vibrateOnResult = true
    var showPartialResult = false
    var showHint = true

    /**
     * The parcel writes retryCount, then jingleLoops, then maxRepeat, which differs from
     * declaration order; the reader mirrors this, so both must change together.
     */
    var retryCount = 3
    var maxRepeat = 5

    var jingleLoops = 1

    /**
     * These are raw resource ids for sounds, where 0 means none; the ColorSet constructor fills
     * them by looking resources up by name.
     */
    var startJingleRes = 0
    var successJingleRes = 0
    var errorJingleRes = 0
    var cancelJingleRes = 0

    /**
     * The nested recognizer settings are parceled last as their own Parcelable.
     */
    var recognizerConfig = RecognizerConfig()

    /**
     * Builds a config themed from a ColorSet. micTintColor, rippleTintColor and titleColor copy
     * fields assigned just above them, so those assignments must keep their order.
     */
    constructor(context: Context, colors: ColorSet) : this() {
        backgroundColor = colors.icon
        textColor = colors.okColor
        micColor = colors.base
        micTintColor = micColor
        iconColor = colors.bgHint
        iconTintColor = colors.iconHint
        rippleColor = colors.textMain
        rippleTintColor = rippleColor
        hintColor = colors.textHint
        hintTintColor = colors.textSub
        titleColor = hintColor
        subtitleColor = colors.welleTix
        errorColor = colors.karaokePlaceholder
        successColor = colors.karaokeDetected
        suggestionColor = colors.karaokeComplete
        listeningColor = colors.karaokeSelectedCell
        defaultTitleHintRes = R.string.voice_ui_title_hint_default
        listeningTitleHintRes = R.string.voice_ui_title_hint_listening
        notRecognizedTitleHintRes = R.string.voice_ui_title_hint_not_recognized
        errorTitleHintRes = R.string.voice_ui_title_hint_error
        suggestionTitleHintRes = R.string.voice_ui_title_hint_suggestion
        // getIdentifier looks up raw resources by name at runtime and returns 0 when the app
        // package has no such resource, which leaves that jingle unset as in the default.
        startJingleRes = context.resources.getIdentifier("voice_ui_jingle_start", "raw", context.packageName)
        successJingleRes = context.resources.getIdentifier("voice_ui_jingle_success", "raw", context.packageName)
        errorJingleRes = context.resources.getIdentifier("voice_ui_jingle_error", "raw", context.packageName)
        cancelJingleRes = context.resources.getIdentifier("voice_ui_jingle_cancel", "raw", context.packageName)
    }

    /**
     * Restores an instance by reading values in exactly the order writeToParcel wrote them; any
     * mismatch in order or type silently shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        with(parcel) {
            initialSilenceTimeout = readLong()
            speechTimeout = readLong()
            minSpeechLength = readLong()
            endSilenceTimeout = readLong()
            pauseTimeout = readLong()
            backgroundColor = readInt()
            textColor = readInt()
            micColor = readInt()
            micTintColor = readInt()
            iconColor = readInt()
            iconTintColor = readInt()
            rippleColor = readInt()
            rippleTintColor = readInt()
            hintColor = readInt()
            hintTintColor = readInt()
            titleColor = readInt()
            subtitleColor = readInt()
            errorColor = readInt()
            successColor = readInt()
            suggestionColor = readInt()
            listeningColor = readInt()
            defaultTitleHintRes = readInt()
            titleText = readString()
            listeningTitleHintRes = readInt()
            // Ints and strings alternate from defaultTitleHintRes to hintText, so
            // notRecognizedText comes before its own id; writeToParcel keeps the same sequence.
            notRecognizedText = readString()
            notRecognizedTitleHintRes = readInt()
            errorText = readString()
            errorTitleHintRes = readInt()
            suggestionText = readString()
            suggestionTitleHintRes = readInt()
            hintText = readString()
            silenceThreshold = readFloat()
            gravity = readInt()
            // The !! throws if the parcel held null, but writeToParcel always writes the non-null
            // property, so a matching writer never produces that.
            layoutParams = readParcelable(WindowManager.LayoutParams::class.java.classLoader)!!
            // Flags come back as bytes, with any nonzero value meaning true.
            useAutoStart = readByte() != 0.toByte()
            useAutoStop = readByte() != 0.toByte()
            showMicIcon = readByte() != 0.toByte()
            playJingle = readByte() != 0.toByte()
            vibrateOnResult = readByte() != 0.toByte()
            showPartialResult = readByte() != 0.toByte()
            showHint = readByte() != 0.toByte()
            retryCount = readInt()
            jingleLoops = readInt()
            maxRepeat = readInt()
            startJingleRes = readInt()
            successJingleRes = readInt()
            errorJingleRes = readInt()
            cancelJingleRes = readInt()
            recognizerConfig = readParcelable(RecognizerConfig::class.java.classLoader)!!
        }
    }

    /**
     * Writes fields in the fixed sequence the Parcel constructor expects: five longs, sixteen
     * colors, alternating hint ids and strings, the threshold, gravity, the layout params, seven
     * flag bytes, three counters, four jingle ids and the recognizer config.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(initialSilenceTimeout)
            writeLong(speechTimeout)
            writeLong(minSpeechLength)
            writeLong(endSilenceTimeout)
            writeLong(pauseTimeout)
            writeInt(backgroundColor)
            writeInt(textColor)
            writeInt(micColor)
            writeInt(micTintColor)
            writeInt(iconColor)
            writeInt(iconTintColor)
            writeInt(rippleColor)
            writeInt(rippleTintColor)
            writeInt(hintColor)
            writeInt(hintTintColor)
            writeInt(titleColor)
            writeInt(subtitleColor)
            writeInt(errorColor)
            writeInt(successColor)
            writeInt(suggestionColor)
            writeInt(listeningColor)
            writeInt(defaultTitleHintRes)
            writeString(titleText)
            writeInt(listeningTitleHintRes)
            writeString(notRecognizedText)
            writeInt(notRecognizedTitleHintRes)
            writeString(errorText)
            writeInt(errorTitleHintRes)
            writeString(suggestionText)
            writeInt(suggestionTitleHintRes)
            writeString(hintText)
            writeFloat(silenceThreshold)
            writeInt(gravity)
            writeParcelable(layoutParams, flags)
            writeByte(if (useAutoStart) 1 else 0)
            writeByte(if (useAutoStop) 1 else 0)
            writeByte(if (showMicIcon) 1 else 0)
            writeByte(if (playJingle) 1 else 0)
            writeByte(if (vibrateOnResult) 1 else 0)
            writeByte(if (showPartialResult) 1 else 0)
            writeByte(if (showHint) 1 else 0)
            writeInt(retryCount)
            writeInt(jingleLoops)
            writeInt(maxRepeat)
            writeInt(startJingleRes)
            writeInt(successJingleRes)
            writeInt(errorJingleRes)
            writeInt(cancelJingleRes)
            writeParcelable(recognizerConfig, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VoiceConfig> {
            override fun createFromParcel(parcel: Parcel): VoiceConfig {
                return VoiceConfig(parcel)
            }

            override fun newArray(size: Int): Array<VoiceConfig?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Sets the TextView hint from hintText when it is non-null, otherwise from hintRes when it
         * is nonzero; when both are absent the view keeps its current hint. For example, a null
         * text with R.string.voice_ui_title_hint_error shows that resource.
         */
        @JvmStatic
        fun applyHint(view: TextView, @StringRes hintRes: Int, hintText: String?) {
            if (hintText != null) {
                view.hint = hintText
            } else if (hintRes != 0) {
                view.setHint(hintRes)
            }
        }
    }
}
