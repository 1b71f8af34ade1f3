/*
 * Handles a click by choosing its action from the integer passed at construction. The untyped
 * target is cast to whatever type that action needs, so a target of the wrong type fails with
 * ClassCastException only when the view is clicked.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.view.View
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.cybevio.sso.PasskeyManagementActivity

/**
 * Kind 0 opens the off-peak pass help page from a SearchResultSyrorexFragment. Any other kind
 * requires a PasskeyManagementActivity target.
 */
class ActionClickListener(
    val target: Any,
    /** 下記定数のどれかの値が格納されています。  */
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Fragment.context can be null once the fragment is detached; it is handed to openUrl
            // as is, together with a null third argument.
            KIND_CLICK_SYROREX_HELP -> DateUtils.openUrl(
                (target as SearchResultSyrorexFragment).context,
                THIS_URL,
                null
            )

            else -> {
                // This branch runs for every kind other than 0. It changes the background of g,
                // shows e, hides h and then loads the device page into e.
                val binding = (target as PasskeyManagementActivity).binding
                binding.g.setBackgroundResource(R.color.appsso_webview_background)
                binding.e.visibility = View.VISIBLE
                binding.h.visibility = View.GONE
                binding.e.loadUrl("https://account.railguide.example/authdevice?.display=inapp")
            }
        }
    }

    companion object {
        /** 定期のオフピーク説明リンク  */
        val KIND_CLICK_SYROREX_HELP = 0
        /**
         * Private, so the help page address can only be opened through the kind 0 branch.
         */
        private val THIS_URL = "https://blog.railguide.example/pass_offpeak.html"
    }
}
