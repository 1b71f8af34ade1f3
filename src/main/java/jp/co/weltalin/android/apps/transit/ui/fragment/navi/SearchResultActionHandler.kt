/*
 * Works as a one-argument function chosen by kind. Kind 0 passes a QR string to
 * SearchResultDetailFragment.onTextResult with a null first argument. Any other kind sets an
 * IcCardDialogState on IcCardReaderViewModel. Both return Unit.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardDialogState
import jp.co.weltalin.android.apps.transit.ui.viewmodel.IcCardReaderViewModel

class SearchResultActionHandler(val target: Any?, val kind: Int) :
    (Any?) -> Any? {
    override fun invoke(parameter: Any?): Any? =
        when (kind) {
            0 -> {
                val qrString = parameter as String
                (target as SearchResultDetailFragment).onTextResult(null, qrString)
                Unit
            }

            else -> {
                val state = parameter as IcCardDialogState
                (target as IcCardReaderViewModel).setDialogState(state)
                Unit
            }
        }
}
