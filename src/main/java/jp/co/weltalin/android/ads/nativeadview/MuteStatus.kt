/*
 * Models a native ad's mute state as a sealed type: either unmuted, or a popup mute that carries
 * display text.
 */
package jp.co.weltalin.android.ads.nativeadview

import ads.model.AdModelBase

/**
 * MuteStatus class.
 */
class MuteStatus : AdModelBase() {
    init {
        // State.UnMuteを初期化しておく
        State.UnMute
    }

    /**
     * 状態の種類.
     */
    sealed class State {
        data object UnMute : State()

        /**
         * The constructor is internal, so only this module can create a PopupMute, while its text
         * can be read from anywhere.
         */
        data class PopupMute internal constructor(public val text: String) : State()
    }
}
