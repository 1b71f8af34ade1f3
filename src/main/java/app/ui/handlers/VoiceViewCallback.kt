/*
 * Visibility listener whose show and hide callbacks do nothing.
 */
package app.ui.handlers

class VoiceViewCallback(val screen: VoiceScreen2) : app.ui.handlers.VoiceScreen.VisibilityListener {
    override fun onShow() {
    }
    override fun onHide() {
    }
}
