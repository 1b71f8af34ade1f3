package dialogs

import android.view.View
import jp.co.weltalin.android.apps.transit.ui.view.custom.SyrorexView
import jp.co.weltalin.android.apps.transit.util.DateUtils

class PopupClickListener(
    private val owner: Any,
    private val type: Int,
) : View.OnClickListener {

    /**
     * Type 0 expects a PopupController owner and dismisses its popup if it is showing. Any other
     * type expects a SyrorexView and opens the fare page.
     */
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val controller = owner as PopupController
                controller.popup?.takeIf { it.isShowing }?.dismiss()
            }
            else -> {
                DateUtils.openUrl(
                    (owner as SyrorexView).context,
                    "https://info.example/fare202603rd.html",
                    null,
                )
            }
        }
    }
}
