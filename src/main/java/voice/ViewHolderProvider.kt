package voice

import app.ui.handlers.ConfigListener
import app.ui.handlers.ScreenEventListener
import app.ui.handlers.VoiceScreen
import app.ui.handlers.VoiceScreen2
import app.ui.handlers.VoiceViewCallback

/**
 * Gives the voice screen's view holder, made on first use with the screen's listeners, examples
 * and karaoke hints. Kind 1 is the only one the screen hands in.
 */
class ViewHolderProvider(private val owner: VoiceScreen2, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        owner.viewHolder?.let { return it }
        val holder = VoiceScreen(owner.activity, owner.config)
        holder.screenListener = ScreenEventListener(owner)
        holder.visibilityListener = VoiceViewCallback(owner)
        holder.closeListener = ConfigListener(owner)
        holder.suggestionTexts.addAll(owner.examples)
        holder.setWelleTix(owner.recognizerSetup)
        owner.viewHolder = holder
        return holder
    }
}
