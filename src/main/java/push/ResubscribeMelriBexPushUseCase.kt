/*
 * Re-subscribes a logged-in user's topic pushes, reporting true when there is nothing to do.
 */
package push

import jp.co.weltalin.android.apps.transit.BaseApplication
import jp.co.weltalin.android.apps.transit.fcm.PushSettingsManager
import jp.co.weltalin.android.apps.transit.util.MelreNoTopics
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil

class ResubscribeMelriBexPushUseCase(
    private val context: BaseApplication,
    private val melriBexList: MelreNoTopics,
    private val pushSubscriptionDataSource: PushSubscriptionDataSource,
    private val pushMelriBexRepository: PushMelriBexRepository,
) {
    suspend operator fun invoke(): Boolean {
        if (!YJLoginUtil.isLoggedIn()) return true
        val idArray = melriBexList.getTopics()
        // Merges enabled keys from stored subscription data with the extra topics, dropping
        // empties and duplicates in first-seen order; e.g. ["a", ""] plus ["a", "b"] gives ["a",
        // "b"].
        val melriBexIds =
            PushSettingsManager(context)
                .getEnabledKeys(pushSubscriptionDataSource.load())
                .plus(idArray)
                .filter { it.isNotEmpty() }
                .distinct()
        // An empty list skips the repository call.
        if (melriBexIds.isEmpty()) return true
        return pushMelriBexRepository.subscribe(melriBexIds)
    }
}
