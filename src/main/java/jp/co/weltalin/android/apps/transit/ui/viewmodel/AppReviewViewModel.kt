/*
 * Decides once per view model whether to ask the user for an in-app review, and publishes the
 * result as a single event that is sent only when the answer is yes.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import android.content.pm.PackageManager
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.weltalin.android.apps.transit.util.InAppReviewChecker
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
class AppReviewViewModel(val reviewPolicy: InAppReviewChecker) : ViewModel() {

    /**
     * The first subscriber starts this flow in the view model's scope, and it runs only once;
     * nothing is replayed, so a collector that arrives after the emission never receives it.
     */
    val reviewEvents: SharedFlow<Unit> = flow {
        val shouldShowReview: Boolean = run {
            val context = reviewPolicy.appContext
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_ACTIVITIES
            )
            // 初回インストール日から1ヶ月経っている場合は判定対象とする
            if (System.currentTimeMillis() - packageInfo.firstInstallTime > OneMonth) {
                // This is reached only after the 30-day mark; for an install 31 days ago, the
                // elapsed time exceeds 2,592,000,000 ms, so the checker decides.
                reviewPolicy.shouldShowInAppReview()
            } else {
                false
            }
        }
        if (shouldShowReview) {
            emit(Unit)
        }
    }.shareIn(viewModelScope, SharingStarted.Lazily)

    companion object {
        // 30 days is 2,592,000,000 ms; the comparison is strict, so exactly 30 days elapsed does
        // not pass.
        private val OneMonth = TimeUnit.DAYS.toMillis(30)
    }
}
