/*
 * Click handler for the error dialog: any button tells the dialog's listener, if one is present,
 * and then dismisses the dialog even after its state is saved.
 */
package app.sso.ui

import android.content.DialogInterface
import jp.co.weltalin.cybevio.sso.ErrorDialogFragment

class ErrorDialogClickListener(val dialog: ErrorDialogFragment) :
	DialogInterface.OnClickListener {
	override fun onClick(dialogInterface: DialogInterface?, i: Int) {
		val detailListener = dialog.listener.get()
		detailListener?.onDismiss(dialog)
		dialog.dismissAllowingStateLoss()
	}

}
