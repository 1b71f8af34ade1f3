/*
 * Builds an error dialog from a layout that ResIdProvider picks according to darkMode. It can swap
 * the description for the blocked-description string, and it wires the cancel text to
 * DispatchClickListener. Window sizing, gravity, background clearing, restored-state dismissal and
 * cancel forwarding all work the same way as in FeedbackEnqueteDialog.
 */
package jp.co.weltalin.android.ads.feedback.popup

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import feedback.popup.ui.CancelCallback
import feedback.popup.ui.DispatchClickListener
import jp.co.weltalin.android.apps.transit.R

// ダイアログのXMLに差し込むView群をここで組み立てる
internal class FeedbackErrorDialog internal constructor(
    private val darkMode: Boolean,
    private val showBlockedDescription: Boolean,
    private val bottomGravity: Boolean,
    val cancelListener: CancelCallback?
) : DialogFragment() {
    internal constructor() : this(false, false, false, null)

    /**
     * The width is the screen width minus two horizontal margins, capped at the maximum width. For
     * example, 720 - 2 × 32 = 656, which is kept when the maximum is 960. The height wraps the
     * content.
     */
    private fun updateWidth() {
        val displayMetrics = resources.displayMetrics
        var dialogWidth = displayMetrics.widthPixels.toFloat() -
            2 * resources.getDimension(R.dimen.yjadsdk_feedback_popup_dialog_horizontal_margin)
        dialogWidth = if (dialogWidth > resources.getDimension(R.dimen.yjadsdk_feedback_popup_dialog_maximum_width)) {
            resources.getDimension(R.dimen.yjadsdk_feedback_popup_dialog_maximum_width)
        } else {
            dialogWidth
        }
        dialog?.window?.setLayout(dialogWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCancel(dialog: DialogInterface) {
        cancelListener?.onCancel()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateWidth()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The constructor fields are not saved, so a restored instance dismisses itself rather
        // than showing default flags.
        if (savedInstanceState != null) {
            dismiss()
        }
        val dialog = activity?.let { activity ->
            val builder = AlertDialog.Builder(activity)
            val inflater: View = View.inflate(context, ResIdProvider.getLayoutId(ResIdProvider.PopupLayout.ERROR, darkMode), null)
            builder.setView(inflater)
            val cancelView = inflater.findViewById<TextView>(ResIdProvider.getErrorPartId(ResIdProvider.PopupErrorPart.CANCEL, darkMode))
            // The blocked-description string replaces the layout's text only when
            // showBlockedDescription is true; otherwise the layout's own text stays.
            if (showBlockedDescription) inflater.findViewById<TextView>(ResIdProvider.getErrorPartId(ResIdProvider.PopupErrorPart.DESCRIPTION, darkMode)).setText(resources.getString(R.string.yjadsdk_feedback_popup_error_blocked_description_text))
            // The cancel text's click goes to DispatchClickListener with this fragment and code 0.
            cancelView.setOnClickListener(DispatchClickListener(this, 0))
            builder.create()
        }
        // This throws when the fragment is not attached to an activity.
        return dialog ?: throw IllegalStateException("Activity cannot be null")
    }

    override fun onStart() {
        super.onStart()
        // Bottom gravity is applied only when asked for; clearing the background leaves only the
        // layout's own drawables visible.
        if (bottomGravity) dialog?.window?.setGravity(android.view.Gravity.BOTTOM)
        dialog?.window?.setBackgroundDrawable(null)
        updateWidth()
    }
}
