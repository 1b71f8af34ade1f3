package androidx.activity

import app.ui.handlers.VoiceScreen2
import jp.co.weltalin.android.voice.ui.VoiceConfig

/**
 * The voice screen's first timeout: once the initial silence has passed, the result line's hint
 * turns to the listening hint. Kind 2 is the only one the screen hands in.
 */
class t_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        val screen = target as VoiceScreen2
        val holder = screen.viewHolder ?: return
        VoiceConfig.applyHint(holder.resultText, screen.config.listeningTitleHintRes, null)
    }
}
