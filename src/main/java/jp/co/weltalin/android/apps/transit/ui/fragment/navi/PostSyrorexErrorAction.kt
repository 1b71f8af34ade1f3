package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import app.dialogs.CustomTitleDialogBuilder
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import app.timer.ui2.DismissDialogListener

/**
 * Runs as a no-argument function and shows a warning dialog, with a close button, saying the syrorex
 * cannot be posted.
 */
internal class PostSyrorexErrorAction(private val fragment: SearchResultDetailFragment) : () -> Unit {

    override fun invoke() {
        val message = ResourceTimeUtils.getStringRes(R.string.err_msg_cant_post_syrorex)
        val closeBtnText = ResourceTimeUtils.getStringRes(R.string.error_dialog_button_close)
        val title = ResourceTimeUtils.getStringRes(R.string.error_dialog_title)
        val builder = CustomTitleDialogBuilder(fragment.activity).apply {
            setMessageView(message)
            setWarningTitle(title)
            setPositiveButton(closeBtnText, DismissDialogListener(1))
        }
        builder.show()
    }
}
