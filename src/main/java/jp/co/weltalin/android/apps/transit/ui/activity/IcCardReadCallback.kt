package jp.co.weltalin.android.apps.transit.ui.activity

import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardUltHandler

/**
 * Receives the outcome of one card read.
 */
fun interface IcCardReadCallback {
    fun invoke(event: IcCardUltHandler.IcCardReadResultEvent)
}
