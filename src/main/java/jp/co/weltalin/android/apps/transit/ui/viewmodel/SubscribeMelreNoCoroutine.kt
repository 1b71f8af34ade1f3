package jp.co.weltalin.android.apps.transit.ui.viewmodel

import jp.co.weltalin.android.apps.transit.util.MelreNoSubscriber
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import push.GuidPushRegistration

class SubscribeMelreNoCoroutine(private val viewModel: TransitAppealViewModel) {

    // Subscribes the daily push topic for the logged-in user on the IO dispatcher
    suspend operator fun invoke() {
        // The caller stays suspended until subscribeTopic returns.
        withContext(Dispatchers.IO) {
            val tokenInfo = YJLoginUtil.getTokenInfo(viewModel.appContext)
            val guid = YJLoginUtil.getGuid(viewModel.appContext)
            val guidRegistration = GuidPushRegistration(tokenInfo, guid, 0)
            val cookie = viewModel.lazyNfcAdapter.value
            // Both flags are true: the topic update is forced, and a failure is shown.
            val subscriber = MelreNoSubscriber(
                viewModel.melreNoPref,
                guidRegistration,
                cookie,
                forceSync = true,
                showError = true
            )
            subscriber.subscribeTopic()
        }
    }
}
