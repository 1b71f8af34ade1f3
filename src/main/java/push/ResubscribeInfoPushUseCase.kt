/*
 * Re-subscribes info pushes when the user's push setting is on; when it is off there is nothing to
 * do, and it reports success.
 */
package push

import jp.co.weltalin.android.apps.transit.BaseApplication
import jp.co.weltalin.android.apps.transit.util.PushSettingsStore

class ResubscribeInfoPushUseCase(
    private val context: BaseApplication,
    private val pushInfoRepository: PushInfoRepository,
) {
    suspend operator fun invoke(): Boolean {
        if (!PushSettingsStore.isPushSettingEnabled(context)) return true
        return pushInfoRepository.subscribeInfo()
    }
}
