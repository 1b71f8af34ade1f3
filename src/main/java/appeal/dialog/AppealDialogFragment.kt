package appeal.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import jp.co.weltalin.android.apps.transit.R

/**
 * A dialog that recommends a feature: an image, a title, a body with an optional supplement, and a
 * positive and a negative button. The positive button runs [positiveAction]; the negative button
 * runs [negativeAction]; both close the dialog. A cancel by back or outside tap goes to
 * [cancelListener].
 */
class AppealDialogFragment : DialogFragment() {

    var positiveAction: (() -> Unit)? = null
    var negativeAction: (() -> Unit)? = null
    var cancelListener: DialogInterface.OnCancelListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_appeal, null)
        val icon = view.findViewById<ImageView>(R.id.appeal_icon)
        val iconResId = args.getInt(KEY_ICON)
        if (iconResId != 0) icon.setImageResource(iconResId) else icon.visibility = View.GONE
        view.findViewById<TextView>(R.id.appeal_title).text = args.getCharSequence(KEY_TITLE)
        view.findViewById<TextView>(R.id.appeal_body).text = args.getCharSequence(KEY_BODY)
        val supplement = view.findViewById<TextView>(R.id.appeal_supplement)
        val supplementText = args.getCharSequence(KEY_SUPPLEMENT)
        if (supplementText.isNullOrEmpty()) supplement.visibility = View.GONE else supplement.text = supplementText
        val positive = view.findViewById<Button>(R.id.appeal_positive)
        val positiveText = args.getCharSequence(KEY_POSITIVE)
        if (positiveText.isNullOrEmpty()) {
            positive.visibility = View.GONE
        } else {
            positive.text = positiveText
            positive.setOnClickListener {
                positiveAction?.invoke()
                dismiss()
            }
        }
        val negative = view.findViewById<Button>(R.id.appeal_negative)
        negative.text = args.getCharSequence(KEY_NEGATIVE)
        args.getInt(KEY_NEGATIVE_COLOR).takeIf { it != 0 }?.let { negative.setTextColor(ContextCompat.getColor(requireContext(), it)) }
        args.getInt(KEY_NEGATIVE_BACKGROUND).takeIf { it != 0 }?.let { negative.setBackgroundColor(ContextCompat.getColor(requireContext(), it)) }
        negative.setOnClickListener(DismissAndInvokeListener(this))
        return AlertDialog.Builder(requireContext()).setView(view).create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.onCancel(dialog)
    }

    object Builder {
        fun newInstance(
            iconResId: Int,
            titleText: CharSequence,
            bodyText: CharSequence,
            positiveText: CharSequence? = null,
            negativeText: CharSequence?,
            negativeColorResId: Int = 0,
            negativeBackgroundColorResId: Int = 0,
            dialogType: Int = 0,
        ): AppealDialogFragment = AppealDialogFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_ICON, iconResId)
                putCharSequence(KEY_TITLE, titleText)
                putCharSequence(KEY_BODY, bodyText)
                putCharSequence(KEY_POSITIVE, positiveText)
                putCharSequence(KEY_NEGATIVE, negativeText)
                putInt(KEY_NEGATIVE_COLOR, negativeColorResId)
                putInt(KEY_NEGATIVE_BACKGROUND, negativeBackgroundColorResId)
                putInt(KEY_TYPE, dialogType)
            }
        }
    }

    companion object {
        private const val KEY_ICON = "KEY_ICON"
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_BODY = "KEY_BODY"
        private const val KEY_SUPPLEMENT = "KEY_SUPPLEMENT"
        private const val KEY_POSITIVE = "KEY_POSITIVE"
        private const val KEY_NEGATIVE = "KEY_NEGATIVE"
        private const val KEY_NEGATIVE_COLOR = "KEY_NEGATIVE_COLOR"
        private const val KEY_NEGATIVE_BACKGROUND = "KEY_NEGATIVE_BACKGROUND"
        private const val KEY_TYPE = "KEY_TYPE"

        fun new(
            icon: Int,
            title: CharSequence,
            content: CharSequence,
            supplement: CharSequence?,
            positiveButton: CharSequence,
            negativeButton: CharSequence?,
        ): AppealDialogFragment = Builder.newInstance(icon, title, content, positiveButton, negativeButton).apply {
            requireArguments().putCharSequence(KEY_SUPPLEMENT, supplement)
        }
    }
}
