package androidx.room.support

import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardDialogState
import jp.co.weltalin.android.apps.transit.ui.viewmodel.IcCardReaderViewModel

/**
 * The IC card screen's dialog request: the state handed in becomes the view model's dialog state.
 * Kind 2 is the only one the screen hands in.
 */
class b_2(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        (target as IcCardReaderViewModel).setDialogState(p1 as IcCardDialogState)
    }
}
