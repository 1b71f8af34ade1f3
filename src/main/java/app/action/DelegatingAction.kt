package app.action

import android.content.Intent
import androidx.compose.foundation.lazy.LazyListState
import androidx.work.impl.WorkDatabase_Impl
import app.ads.measurement.Analytics
import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.melribex.MelribexCgm
import jp.co.weltalin.android.apps.transit.api.nlu.Nlu
import jp.co.weltalin.android.apps.transit.ui.activity.setting.SpotEditActivity
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotDetailFragment
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import okhttp3.Call

// Runs one of several zero-argument actions on target, chosen by type.
class DelegatingAction(val target: Any, val type: Int) : () -> Any? {
    /**
     * Any type other than 0 to 5 falls to the else branch, so target must then be a MelribexCgm or
     * the cast throws.
     */
    override fun invoke(): Any? = when (type) {
        0 -> (target as Nlu).createService(Nlu.NluService::class.java, refreshOnAuthFailure = false, addErrorInterceptor = true, baseUrl = Nlu.NLU_BASE_URL)
        // A WorkDatabase_Impl task; the served library runs it in its own private code and never
        // hands this action out.
        1 -> throw UnsupportedOperationException()
        2 -> (target as LazyListState).isScrollInProgress
        3 -> {
            val fragment = target as SearchResultDetailFragment
            fragment.prepareRouteMemo()
            Analytics.sendClickEvent(fragment.tracker, "funcbtn", "dspmemo", "0")
            fragment.updateRouteMemoState()
            val conditionData = fragment.conditionData!!
            // The result id is copied onto the condition data before the memo is saved or login is
            // requested.
            conditionData.resultId = fragment.featureIndex
            // Logged-in users save the memo at once; others are sent to login and nothing is saved
            // here.
            if (YJLoginUtil.isLoggedIn()) {
                fragment.saveRouteMemo(false)
            } else {
                fragment.openLoginScreen()
            }
            Unit
        }
        4 -> {
            val fragment = target as SpotDetailFragment
            // When opened from spot edit, finishing goes back instead of starting a second
            // SpotEditActivity.
            if (fragment.fromSpotEdit) {
                fragment.activity?.finish()
            } else {
                fragment.context?.startActivity(Intent(fragment.context, SpotEditActivity::class.java))
            }
            Unit
        }
        5 -> {
            (target as Call).cancel()
            Unit
        }
        else -> (target as MelribexCgm).createService(MelribexCgm.MelribexCgmService::class.java, baseUrl = "https://cache.service.example")
    }
}
