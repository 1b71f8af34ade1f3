package jp.co.weltalin.cybevio.sso

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import jp.co.weltalin.android.apps.transit.ui.activity.setting.DeleteSpotDialogListener
import java.lang.ref.WeakReference

/**
 * An error dialog built from the ErrorDialogConfig in its arguments ("ERROR_DIALOG_CONFIG_KEY"). Its button
 * tells the listener (the host activity, when it is one) and closes the dialog.
 */
class ErrorDialogFragment : DialogFragment() {

    interface ErrorDialogListener {
        fun onDismiss(dialog: ErrorDialogFragment)
    }

    var listener: WeakReference<ErrorDialogListener> = WeakReference(null)

    class ErrorDialogConfig(
        val message: String?,
        val code: Int,
        val title: String?,
        val positiveButtonText: String?,
        val negativeButtonText: String?,
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(message)
            dest.writeInt(code)
            dest.writeString(title)
            dest.writeString(positiveButtonText)
            dest.writeString(negativeButtonText)
        }

        companion object CREATOR : Parcelable.Creator<ErrorDialogConfig> {
            override fun createFromParcel(source: Parcel) = ErrorDialogConfig(
                source.readString(), source.readInt(), source.readString(), source.readString(), source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<ErrorDialogConfig>(size)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ErrorDialogListener) listener = WeakReference(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        @Suppress("DEPRECATION")
        val config = requireArguments().getParcelable<ErrorDialogConfig>("ERROR_DIALOG_CONFIG_KEY")
        return AlertDialog.Builder(requireContext())
            .setTitle(config?.title)
            .setMessage(config?.message)
            .setPositiveButton(config?.positiveButtonText, DeleteSpotDialogListener(this, 1))
            .create()
    }
}
