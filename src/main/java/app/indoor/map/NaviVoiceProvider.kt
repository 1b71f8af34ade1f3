/*
 * Builds spoken navigation phrases and queues them for the voice listener. announce picks the text
 * for each NaviVoiceType and wraps it in NaviVoiceData. enqueueVoiceData works on the provider of
 * the listener's nav view, which need not be this instance. It drops repeats, strips pending
 * NORMAL phrases and appends the new one. Unless the current phrase is non-NORMAL or identical, it
 * makes the newest phrase current, with an id from the callback's incremented lastVoiceTime.
 * RubyTagBuilder and unescapeHtml only format text.
 */
package app.indoor.map

import android.text.TextUtils
import jp.co.weltalin.android.walk.navi.entity.NaviVoiceData
import jp.co.weltalin.android.walk.navi.entity.NaviVoiceType
import jp.co.weltalin.android.walk.navi.view.VoiceProviderListener
import kotlin.random.Random
import app.ad.size.HtmlTextViews
import org.apache.commons.lang.UnhandledException
import java.io.IOException
import java.io.StringWriter
import java.util.concurrent.ConcurrentLinkedQueue

class NaviVoiceProvider(private val listener: VoiceProviderListener) {

    companion object {
        /**
         * Shortcut with isNearBy false and both distances 0, so a NORMAL type is always spoken
         * here through the distance <= 20 case.
         */
        fun speak(
            provider: NaviVoiceProvider,
            type: NaviVoiceType,
            layer: Int,
            message: String = ""
        ) {
            provider.announce(type, layer, false, 0, 0, message)
        }
    }

    /**
     * Both lateinit fields must be set before equals, hashCode or toString runs, or an access
     * error is thrown.
     */
    class UtterancePhrase {
        lateinit var data: NaviVoiceData
        lateinit var phraseId: String

        /**
         * Equality needs both phraseId and data to match, so equal data under another id counts as
         * a different phrase.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UtterancePhrase) return false

            if (phraseId != other.phraseId) return false
            if (data != other.data) return false

            return true
        }

        override fun hashCode(): Int =
            31 * phraseId.hashCode() + data.hashCode()

        override fun toString(): String =
            "WrapperNaviVoiceData(id=$phraseId, data=$data)"
    }

    /**
     * Pending phrases. enqueueVoiceData clears and refills the queue, so after each call it holds
     * at most one NORMAL phrase, the newest.
     */
    val pendingPhrases = ConcurrentLinkedQueue<UtterancePhrase>()
    /**
     * Phrase marked current; it is cleared and reassigned by enqueueVoiceData.
     */
    var currentPhrase: UtterancePhrase? = null

    fun enqueueVoiceData(data: NaviVoiceData) {
        // Returns without doing anything when the nav view has no provider.
        val provider = listener.naviView.naviVoiceProvider ?: return
        // Data equal to the current phrase, or to the last pending one, is ignored.
        if (provider.currentPhrase?.data == data) return
        val pendingQueue = provider.pendingPhrases
        if (pendingQueue.lastOrNull()?.data == data) return

        // Keeps the non-NORMAL phrases in order and drops every NORMAL one, so a newer phrase
        // replaces stale NORMAL ones.
        val filtered = ArrayList<UtterancePhrase>()
        for (phrase in pendingQueue) {
            if (phrase.data.naviVoiceType != NaviVoiceType.NORMAL) {
                filtered.add(phrase)
            }
        }

        pendingQueue.clear()
        pendingQueue.addAll(filtered)

        val newPhrase = UtterancePhrase()
        newPhrase.phraseId = ""
        newPhrase.data = data
        pendingQueue.add(newPhrase)

        val queueSize = pendingQueue.size
        val callback = provider.listener

        if (pendingQueue.isNotEmpty()) {
            // The newest pending phrase, which here is the one added above.
            val lastPhrase = pendingQueue.last()
            // A current non-NORMAL phrase is not interrupted, and one with the same data is not
            // restarted. In both cases the new phrase just stays queued.
            if (provider.currentPhrase != null) {
                if (provider.currentPhrase!!.data.naviVoiceType != NaviVoiceType.NORMAL) {
                    return
                }
                if (provider.currentPhrase!!.data == lastPhrase.data) {
                    return
                }
            }

            // Otherwise the current phrase, which is NORMAL or absent, gives way to the newest
            // one.
            provider.currentPhrase = null
            val message = lastPhrase.data.message.replace("\n", "")
            val naviVoiceType = lastPhrase.data.naviVoiceType

            if (naviVoiceType.isJingle) {
                callback.lastVoiceTime++
            } else {
                callback.lastVoiceTime++
            }

            // The id is the counter's value after incrementing. For example, lastVoiceTime 5 gives
            // the id "6".
            val phraseId = callback.lastVoiceTime.toString()
            if (!TextUtils.isEmpty(phraseId)) {
                lastPhrase.phraseId = phraseId
                provider.currentPhrase = lastPhrase
                // Logs the id, the type name and the message with HTML entities decoded.
                HtmlTextViews.log("[NaviVoiceProvider] UtterancePhrase [$phraseId] ${naviVoiceType.name} = ${lastPhrase.data.message?.unescapeHtml()}")
            } else {
                pendingQueue.remove(lastPhrase)
            }
        }
    }

    object RubyTagBuilder {
        /**
         * Returns "" without ruby text, and the bare ruby without per-voice text. Otherwise both
         * are XML-escaped into a phoneme element. For example, ("a&b", "x") gives <phoneme
         * alphabet='ruby' ph='a&amp;b'>x</phoneme>.
         */
        fun rubyTag(perVoice: String?, ruby:
            String?): String {
            if (ruby.isNullOrEmpty()) {
                return ""
            }
            if (perVoice.isNullOrEmpty()) {
                return ruby
            }
            return "<phoneme alphabet='%s' ph='%s'>%s</phoneme>".format("ruby",
                org.apache.commons.lang.StringEscapeUtils.escapeXml(perVoice), org.apache.commons.lang.StringEscapeUtils.escapeXml(ruby))
        }
    }

    /**
     * Every branch passes the type, 10000 and the given layer; only the text differs.
     */
    fun announce(
        type: NaviVoiceType,
        layer: Int,
        isNearBy: Boolean,
        distance: Int,
        totalDistance: Int,
        message: String
    ) {
        when (type) {
            NaviVoiceType.START -> {
                // Picks a random START text; an empty voiceText list makes nextInt throw.
                val randomMsg = type.voiceText[Random.nextInt(type.voiceText.size)]
                enqueueVoiceData(
                    NaviVoiceData(
                        type,
                        10000,
                        randomMsg,
                        layer
                    )
                )
            }
            NaviVoiceType.GOAL -> {
                // GOAL always takes the second text, so its voiceText needs at least two entries.
                val goalMsg = type.voiceText[1]
                enqueueVoiceData(
                    NaviVoiceData(
                        type,
                        10000,
                        goalMsg,
                        layer
                    )
                )
            }
            NaviVoiceType.GOAL_TRANSIT -> {
                val transitMsg = type.voiceText[0]
                // The caller's message goes first, e.g. "X" plus text "Y" gives "X Y".
                val fullMessage = message.plus(" ").plus(transitMsg)
                enqueueVoiceData(
                    NaviVoiceData(
                        type,
                        10000,
                        fullMessage,
                        layer
                    )
                )
            }
            NaviVoiceType.VIRTUAL -> {
                val msg = type.voiceText[0]
                enqueueVoiceData(
                    NaviVoiceData(
                        type,
                        10000,
                        msg,
                        layer
                    )
                )
            }
            NaviVoiceType.VIRTUAL_TRANSIT -> {
                val msg = message.plus(" ").plus(type.voiceText[0])
                enqueueVoiceData(
                    NaviVoiceData(
                        type,
                        10000,
                        msg,
                        layer
                    )
                )
            }
            NaviVoiceType.NORMAL -> {
                var msg: String? = message
                // Cases are tried in order. Distance 15 speaks the bare message. Distance 60 on a
                // 120 route also speaks it bare. Distance 150 with isNearBy gives "150メートル先、" plus
                // the message. Distance 60 on an 80 route without isNearBy is not spoken.
                when {
                    distance <= 20 -> {
                        msg = message
                    }
                    distance <= 100 && 100 <= totalDistance -> {
                        msg = message
                    }
                    isNearBy -> {
                        msg = "${distance}メートル先、$message"
                    }
                    else -> {
                        msg = null
                    }
                }
                if (msg != null) {
                    enqueueVoiceData(
                        NaviVoiceData(
                            type,
                            10000,
                            msg,
                            layer
                        )
                    )
                }
            }
            else -> {
                // Other types use their first text and ignore message.
                enqueueVoiceData(
                    NaviVoiceData(
                        type,
                        10000,
                        type.voiceText[0],
                        layer
                    )
                )
            }
        }
    }
}

// Decodes HTML entities; the text is returned unchanged when it holds no '&'.
private fun String.unescapeHtml(): String {
    val firstAmp = indexOf('&')
    if (firstAmp < 0) {
        return this
    }
    // Buffer sized at 110% of the input, e.g. 200 chars gives 220.
    val writer = StringWriter((length * 0.1 + length).toInt())
    try {
        org.apache.commons.lang.StringEscapeUtils.unescapeHtml(writer, this)
    } catch (e: IOException) {
        // The checked IOException is rethrown wrapped in UnhandledException.
        throw UnhandledException(e)
    }
    return writer.toString()
}
