package jp.co.weltalin.android.apps.transit.ui.activity

import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardDialogState

/**
 * The reader dialog's dismiss (kind 0): reading stops, so foreground dispatch is released and the
 * dialog hidden.
 */
class ReaderActivityAction(private val activity: IcCardReaderActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            activity.nfcAdapter?.disableForegroundDispatch(activity)
            activity.viewModel.setDialogState(IcCardDialogState.HIDDEN)
        }
    }
}
