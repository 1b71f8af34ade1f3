package feedback.popup.ui

import android.view.View
import jp.co.weltalin.android.ads.feedback.popup.FeedbackErrorDialog
import jp.co.weltalin.android.walk.navi.view.YWNaviView

// Shared click listener: kind 0 targets the error dialog, any other kind the navi view.
internal class DispatchClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    /**
     * The cast must match kind, or onClick throws ClassCastException. Kind 0 disables only the
     * tapped view.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (target as FeedbackErrorDialog).apply {
                    view.isEnabled = false
                    cancelListener?.onCancel()
                }
            }
            else -> {
                (target as YWNaviView).onSimulationPlayClick(view)
            }
        }
    }

}
