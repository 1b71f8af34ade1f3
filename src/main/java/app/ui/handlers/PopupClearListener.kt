/*
 * Closes the voice screen's popup when its back button is clicked.
 */
package app.ui.handlers

import voice.ui.view.SettingsView

internal class PopupClearListener(val screen: VoiceScreen) : SettingsView.OnBackClickListener {

    override fun onBackButtonClick(view: SettingsView) {
        screen.dismissPopup()
    }
}
