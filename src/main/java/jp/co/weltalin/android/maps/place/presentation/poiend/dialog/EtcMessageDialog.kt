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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            message = it.getString(KEY_MESSAGE, message)
            etcMessage = it.getString(KEY_ETC_MESSAGE, etcMessage)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_MESSAGE, message)
        outState.putString(KEY_ETC_MESSAGE, etcMessage)
    }

    private companion object {
        const val KEY_MESSAGE = "etc_message_message"
        const val KEY_ETC_MESSAGE = "etc_message_etc_message"
    }
}
