package alert

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** The place screen's message dialog: a title, a message and an OK button. */
class PoiEndMessageDialog : DialogFragment() {
    var title: String = ""

    var message: String = ""

    var listener: DialogInterface.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, listener)
            .create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            title = it.getString(KEY_TITLE, title)
            message = it.getString(KEY_MESSAGE, message)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_TITLE, title)
        outState.putString(KEY_MESSAGE, message)
    }

    private companion object {
        const val KEY_TITLE = "poi_end_message_title"
        const val KEY_MESSAGE = "poi_end_message_message"
    }
}
