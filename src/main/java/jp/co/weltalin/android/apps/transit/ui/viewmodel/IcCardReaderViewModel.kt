/*
 * Contract for reading a card balance from an NFC tag. Callers observe the balance, ad and dialog
 * state flows, start a read with a result callback, and can set the dialog state.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import android.nfc.Tag
import app.iccard.state.AdState
import app.iccard.state.BalanceState
import jp.co.weltalin.android.apps.transit.ui.activity.IcCardReadCallback
import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardDialogState
import kotlinx.coroutines.flow.StateFlow

interface IcCardReaderViewModel {
    val balanceStateFlow: StateFlow<BalanceState>
    val adState: StateFlow<AdState>
    val dialogStateFlow: StateFlow<IcCardDialogState>
    fun readFrom(tag: Tag, callback: IcCardReadCallback)
    fun setDialogState(dialogState: IcCardDialogState)
}
