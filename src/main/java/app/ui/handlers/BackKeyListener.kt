/*
 * Closes a VoiceScreen's open popup on back, or else resumes its screen listener and detaches this
 * listener from the root view.
 */
package app.ui.handlers

import android.view.KeyEvent
import android.view.View

class BackKeyListener(val owner: VoiceScreen) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Key code 4 and action 1 are Android's KEYCODE_BACK and ACTION_UP; every key returns
        // true, so all keys are consumed.
        if (keyCode == 4 && event.action == 1) {
            val host = owner
            if (host.popupView != null) {
                host.dismissPopup()
            } else {
                host.screenListener.onResume()
                host.root.setOnKeyListener(null)
            }
        }
        return true
    }
}
