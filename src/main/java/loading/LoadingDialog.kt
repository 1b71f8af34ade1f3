package loading

import android.content.Context
import dialog.LoadingDialog as SpinnerDialog

/** The one loading spinner of the place widgets ([dialog.LoadingDialog]): [show] opens it, [dismiss] closes it. */
object LoadingDialog {
    private var spinner: SpinnerDialog? = null

    fun show(context: Context) {
        dismiss()
        spinner = SpinnerDialog(context, -1).also { it.show() }
    }

    fun dismiss() {
        spinner?.dismiss()
        spinner = null
    }
}
