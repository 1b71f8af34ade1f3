/*
 * Uploads locally stored secure location data in one pass and reports each stage through the
 * shared state object. The steps run in a fixed order: limit check, expired-cache deletion, read,
 * post, counter update, then deletion of what was sent. An early return or a thrown error
 * therefore leaves the last status that was set.
 */
package jp.co.weltalin.android.haas.location.domain

import android.content.Context
import jp.co.weltalin.android.haas.core.api.statelog.HaasSecureSendStatusType
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.location.data.SdkPreferences
import jp.co.weltalin.android.haas.location.data.repository.LocationRepository
import jp.co.weltalin.android.haas.location.util.HaasSdkHaasState

class SendLocationUseCase(
    private val state: HaasSdkHaasState,
    private val repository: LocationRepository,
    private val preferences: SdkPreferences
) : UseCase<SendLocationUseCaseParameter, Unit>() {
    /**
     * Builds its own repository and preferences from the context, and hands the repository the
     * same state instance this use case reports to.
     */
    constructor(
        context: Context,
        state: HaasSdkHaasState
    ) : this(
        state = state,
        repository = LocationRepository(context, state),
        preferences = SdkPreferences(context)
    )

    companion object {
        private const val TAG = "SendLocationUseCase"
    }

    /**
     * Returns early with EventLimit or DataEmpty, and a normal run ends on EventFinished. Example:
     * with sendDataCount at 190 and 30 items sent, the count becomes 220, and the next run stops
     * at the limit check before any cache work.
     */
    override suspend fun execute(parameter: SendLocationUseCaseParameter) {
        // イベント実行開始
        state.changeStatus(HaasSecureSendStatusType.EventStarted)

        // 送信上限チェック
        if (preferences.sendDataCount >= 200) {
            state.changeStatus(HaasSecureSendStatusType.EventLimit)
            return
        }

        // キャッシュ削除
        repository.deleteExpiredCache()

        val data = repository.getLocalSecuredData(50)
        if (data.isEmpty()) {
            SdkLog.debug(TAG, "It's okay. No data to send for secure route")
            state.changeStatus(HaasSecureSendStatusType.DataEmpty)
            return
        }

        // データ送信
        val sentData = repository.postData(
            data = data,
            serviceKey = parameter.serviceKey,
            accessToken = parameter.accessToken
        )
        SdkLog.debug(TAG, "sent secure data.")
        state.changeStatus(HaasSecureSendStatusType.EventSent)

        // 送信数更新
        preferences.sendDataCount += sentData.size

        // データ削除
        SdkLog.debug(TAG, "delete sent secure data...")
        // Only the items that postData returned are deleted, so any items that were read but not
        // returned stay stored for a later run.
        val deleteCount = repository.deleteBySent(sentData)
        SdkLog.debug(TAG, "secure data deleted : $deleteCount")

        // イベント実行完了
        state.changeStatus(HaasSecureSendStatusType.EventFinished)
    }
}
