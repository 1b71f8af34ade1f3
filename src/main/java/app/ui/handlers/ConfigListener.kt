package app.ui.handlers

class ConfigListener(val screen: VoiceScreen2) : app.ui.handlers.VoiceScreen.CloseListener {
    override fun onClose() {
        // Opens the voice UI preferences; nothing is read from them here.
        screen.activity.getSharedPreferences("pref_voice_ui", 0)
    }
}
