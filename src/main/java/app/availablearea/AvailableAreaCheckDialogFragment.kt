/*
 * Builds a non-cancelable alert from an AlertConfig passed in the fragment arguments. If no config
 * is present, it builds a plain error alert instead. When the config holds a valid URL, the alert
 * gets a positive button. AvailableAreaShowListener wires that button later, handing it to
 * StationRouteClickListener in mode 0. That listener opens the URL through launchWithPackage,
 * trying a fixed list of browser packages before letting the system choose.
 */
package app.availablearea

import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.webkit.URLUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.yrequiredcondition.config.AvailableAreaCheckConfiguration

class AvailableAreaCheckDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Reads the config under the key that the caller must use when filling the arguments; a
        // missing bundle or key gives null.
        val config = arguments?.getParcelable<AvailableAreaCheckConfiguration.AlertConfig>(
            "yrequiredcondition_available_area"
        )

        val alertDialog: AlertDialog
        // Without a config there is no URL or text to show, so a fixed error alert is returned and
        // none of the non-cancelable setup below is applied.
        if (config == null) {
            alertDialog = AlertDialog.Builder(activity)
                    .setTitle(getString(R.string.yrequiredcondition_error_dialog_title))
                    .setMessage(getString(R.string.yrequiredcondition_error_dialog_message))
                    .create()
            return alertDialog
        }

        val title = config.title ?: getString(R.string.yrequiredcondition_available_area_dialog_title)
        val message = config.message ?: getString(R.string.yrequiredcondition_available_area_dialog_message)
        // Back presses and outside taps must not close the alert; this fragment flag and the two
        // dialog flags below together keep it open.
        isCancelable = false
        val builder = AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)

        // The button is added only for a valid URL, so getButton returns null otherwise; its null
        // listener here is replaced by the handler attached once the dialog is shown.
        if (URLUtil.isValidUrl(config.url)) {
            builder.setPositiveButton(getString(R.string.yrequiredcondition_available_area_dialog_button), null)
        }

        alertDialog = builder.create()
        alertDialog.setCancelable(false)
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setOnShowListener(AvailableAreaShowListener(alertDialog, this, config))
        return alertDialog
    }

    companion object IntentLauncher {
        /**
         * Sets or clears the intent's package, then starts it; returns true on success and false
         * only when no activity matches, while other exceptions propagate. The intent is changed
         * in place, so a caller reusing it sees the last package set.
         */
        fun launchWithPackage(packageName:String?, activity: FragmentActivity, intent: Intent): Boolean {
            var isSuccess = false
            try {
                if(!packageName.isNullOrEmpty()) {
                    intent.setPackage(packageName)
                } else {
                    intent.setPackage(null)
                }

                activity.startActivity(intent)
                isSuccess = true
            } catch (ex: ActivityNotFoundException) {
                // do nothing
            }
            return isSuccess
        }
    }
}
