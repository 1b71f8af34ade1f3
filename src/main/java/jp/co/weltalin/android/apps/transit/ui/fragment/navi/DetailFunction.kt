/*
 * A zero-argument function object that runs one of three actions chosen by kind. Kind 0 runs the
 * ad push popup flow on a SearchResultDetailFragment. Kind 1 passes a UuidGenerator target to
 * ProcessDataManagerImpl.c and returns that result. Any other kind treats target as a callback and
 * sends it IcCardDialogState.PERMISSION_ERROR. Kind 1 is the only branch that returns something
 * other than Unit, because the callback's own result is discarded.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import com.google.firebase.sessions.ProcessDataManagerImpl
import com.google.firebase.sessions.UuidGenerator
import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardDialogState
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.android.apps.transit.util.NotificationPermissionUtil
import app.ads.measurement.Analytics

class DetailFunction(
    val target: Any,
    /** 下記定数のどれかが格納されています。  */
    val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            KIND_AD_PUSH -> {
                // The results are refreshed and the click is logged before permission is checked,
                // so both happen whatever the permission state is.
                val fragment = target as SearchResultDetailFragment
                fragment.refreshResults()
                Analytics.sendClickEvent(fragment.tracker, "pushpop", "adpushs", "0")
                val granted: Boolean
                // Permission is checked only while the fragment is attached. A detached fragment
                // counts as not granted, so it still goes into the login branch below.
                if (fragment.context != null) {
                    val context = fragment.requireContext()
                    granted = NotificationPermissionUtil.checkNotificationPermission(context)
                } else {
                    granted = false
                }
                if (!granted) {
                    // When permission is missing, a logged-in user goes straight to
                    // openLoginScreen. Otherwise the fragment's pendingSecondLoginAction flag is
                    // raised before the login promo starts.
                    if (YJLoginUtil.isLoggedIn()) {
                        fragment.openLoginScreen()
                    } else {
                        fragment.pendingSecondLoginAction = true
                        YJLoginUtil.startLoginPromo(fragment.requireActivity())
                    }
                }
                return Unit
            }

            KIND_ONLY_IC_EDIT_BUTTON -> return ProcessDataManagerImpl.c(target as UuidGenerator)

            else ->
                @Suppress("UNCHECKED_CAST")
                (target as (IcCardDialogState) -> Any?).invoke(IcCardDialogState.PERMISSION_ERROR)
        }
        return Unit
    }

    companion object {
        /**
         * Plain vals, not const. Every value other than these two takes the callback branch.
         */
        val KIND_AD_PUSH = 0

        val KIND_ONLY_IC_EDIT_BUTTON = 1
    }
}
