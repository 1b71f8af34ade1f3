package jp.co.weltalin.android.maps.place.presentation.poiend.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** The place screen's report dialog: its message with a further message under it, and an OK button. */
class EtcMessageDialog : DialogFragment() {
    var message: String = ""

    var etcMessage: String = ""

    var listener: DialogInterface.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(message + "\n" + etcMessage)
            .setPositiveButton(android.R.string.ok, listener)
            .create()
}
