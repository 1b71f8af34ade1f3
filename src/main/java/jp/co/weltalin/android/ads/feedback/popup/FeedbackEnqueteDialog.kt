/*
 * Builds a survey dialog with one tappable row per FeedbackEnqueteData, inside a layout that
 * ResIdProvider picks according to darkMode. onCreateDialog inflates the layout and adds a gray
 * spinner to the loading area. It then gives each answer row, the setting text and the cancel text
 * a listener, and all of these listeners share one answer-view holder and the same sibling views.
 * onStart and onConfigurationChanged size the window; onStart also applies bottom gravity and
 * drops the window background. Cancelling is forwarded to cancelListener, and a dialog recreated
 * from saved state dismisses itself.
 */
package jp.co.weltalin.android.ads.feedback.popup

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import feedback.popup.ui.AnswerCallback
import feedback.popup.ui.AnswerCancelListener
import feedback.popup.ui.AnswerClickListener
import feedback.popup.ui.AnswerSkipListener
import jp.co.weltalin.android.ads.data.FeedbackEnqueteData
import jp.co.weltalin.android.apps.transit.R
import kotlin.jvm.internal.Ref

// ダイアログのXMLに差し込むView群をここで組み立てる
internal class FeedbackEnqueteDialog internal constructor(
    private val enquete: List<FeedbackEnqueteData>,
    private val hideNonLoginText: Boolean,
    private val darkMode: Boolean,
    private val bottomGravity: Boolean,
    val cancelListener: AnswerCallback?
) : DialogFragment() {
    /**
     * This constructor gives an empty survey, all flags false and no cancel listener, so an
     * instance built this way has no answer rows.
     */
    internal constructor() : this(listOf(), false, false, false, null)

    /**
     * The width is the screen width minus twice the horizontal margin, capped at the maximum
     * width, while the height wraps the content. For example, with a 1080px screen, a 48px margin
     * and a 960px maximum, 1080 - 96 = 984, which exceeds 960, so the width becomes 960. Nothing
     * happens while the dialog or its window is null.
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

    /**
     * This runs when the dialog is cancelled, for example by the back key, and not on a plain
     * dismiss().
     */
    override fun onCancel(dialog: DialogInterface) {
        cancelListener?.onCancel()
    }

    /**
     * A rotation changes widthPixels, so the width is computed again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateWidth()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The constructor fields are not written to the bundle here, so a restored instance would
        // lack its survey data; it closes instead.
        if (savedInstanceState != null) {
            dismiss()
        }
        val dialog = activity?.let { activity ->
            val builder = AlertDialog.Builder(activity)
            // Despite its name, this value is the inflated root view, not a LayoutInflater.
            val inflater: View = View.inflate(context, ResIdProvider.getLayoutId(ResIdProvider.PopupLayout.ENQUETE, darkMode), null)
            builder.setView(inflater)
            val overlayView = inflater.findViewById<View>(ResIdProvider.getEnquetePartId(ResIdProvider.PopupEnquetePart.OVERLAY, darkMode))
            val loadingView = inflater.findViewById<FrameLayout>(ResIdProvider.getEnquetePartId(ResIdProvider.PopupEnquetePart.LOADING, darkMode))
            val nonLoginTextView = inflater.findViewById<TextView>(ResIdProvider.getEnquetePartId(ResIdProvider.PopupEnquetePart.NONLOGIN_TEXT, darkMode))
            val answerItemLayout = inflater.findViewById<LinearLayout>(ResIdProvider.getEnquetePartId(ResIdProvider.PopupEnquetePart.ITEMS, darkMode))
            val settingView = inflater.findViewById<TextView>(ResIdProvider.getEnquetePartId(ResIdProvider.PopupEnquetePart.SETTING_TEXT, darkMode))
            val cancelView = inflater.findViewById<TextView>(ResIdProvider.getEnquetePartId(ResIdProvider.PopupEnquetePart.CANCEL, darkMode))
            // shared with the click listeners, grows as answers are added
            val answerViews = Ref.ObjectRef<Array<View?>?>()
            // The array starts empty so the non-null assertion in the loop below holds.
            answerViews.element = arrayOf()
            loadingView.addView(
                ProgressBar(context).apply {
                    indeterminateTintList = ColorStateList.valueOf(Color.GRAY)
                }
            )
            if (hideNonLoginText) nonLoginTextView.visibility = View.GONE
            // The background depends on position: the first row gets the top drawable, the last
            // row gets the bottom drawable and the rest get the middle one. With a single entry,
            // index 0 is also the last, and the first branch wins, so that row gets the top
            // drawable. An empty list adds no rows.
            enquete.forEachIndexed { index, enqueteData ->
                val answerView: View = View.inflate(context, ResIdProvider.getLayoutId(ResIdProvider.PopupLayout.ENQUETE_ANSWER, darkMode), null)
                val translateView = answerView.findViewById<TextView>(ResIdProvider.getAnswerPartId(ResIdProvider.PopupAnswerPart.ANSWER_VIEW, darkMode))
                // bg color
                if (index == 0) {
                    translateView.background = ResourcesCompat.getDrawable(resources, ResIdProvider.getPopupDrawableId(ResIdProvider.PopupDrawable.ENQUETE_ANSWER_TOP, darkMode), null)
                } else if (index == enquete.size - 1) {
                    translateView.background = ResourcesCompat.getDrawable(resources, ResIdProvider.getPopupDrawableId(ResIdProvider.PopupDrawable.ENQUETE_ANSWER_BOTTOM, darkMode), null)
                } else {
                    translateView.background = ResourcesCompat.getDrawable(resources, ResIdProvider.getPopupDrawableId(ResIdProvider.PopupDrawable.ENQUETE_ANSWER, darkMode), null)
                }
                translateView.text = enqueteData.text
                // Each row's listener receives its own enqueteData together with the shared holder
                // and views.
                translateView.setOnClickListener(AnswerClickListener(answerViews, settingView, cancelView, this, overlayView, loadingView, enqueteData))
                // Each pass replaces the array with a copy one element longer, so the order
                // matches enquete.
                answerViews.element = answerViews.element!! + translateView
                answerItemLayout.addView(answerView)
            }
            settingView.setOnClickListener(AnswerSkipListener(answerViews, settingView, cancelView, this))
            cancelView.setOnClickListener(AnswerCancelListener(answerViews, settingView, cancelView, this))
            builder.create()
        }
        // This throws when the fragment has no activity, because the builder needs one.
        return dialog ?: throw IllegalStateException("Activity cannot be null")
    }

    override fun onStart() {
        super.onStart()
        // The window is ready by onStart, so gravity, background and width are applied here rather
        // than in onCreateDialog.
        if (bottomGravity) dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setBackgroundDrawable(null)
        updateWidth()
    }
}
