/*
 * Subscribes to push topics that the server reports but the local topic store lacks. It returns
 * true on success or when nothing is new, and false on any failure, including an exception.
 */
package jp.co.weltalin.android.apps.transit.util

import jp.co.weltalin.android.apps.transit.api.registration.RegistrationSource
import push.MelreNoPrefsCleaner
import push.PushMelriBexRepository

/**
 * 登録線区情報同期
 */
class PushRegistrationSyncUseCase(
    private val zenleTecRepository: RegistrationSource,
    private val localRailSource: MelreNoTopics,
    private val pushMelriBexRepository: PushMelriBexRepository,
    private val railCodeMapper: MelriBexCacheKeys,
    private val registrationNotifier: MelreNoPrefsCleaner,
) {
    suspend fun syncPushRegistration(
        forceRefresh: Boolean
    ): Boolean {
        try {
            val cachedTopics = localRailSource.getTopics()
            val serverFeatures = zenleTecRepository.fetchFeatures(forceRefresh)
            // A null feature list counts as no server topics.
            val serverTopics = serverFeatures?.map { feature ->
                val detail = feature.property.detail
                railCodeMapper.buildMelriBexCacheKey(detail.railCode, detail.railRangeCode)
            }
                ?: emptyList()

            // Set difference by key: server [A, B] minus cached [B] leaves [A] to subscribe.
            val toRegister =
                serverTopics.minus(cachedTopics)
            if (toRegister.isEmpty()) return true
            val loginSuccess = pushMelriBexRepository.subscribe(toRegister)
            // A failed subscribe clears stored preferences only when topics were cached, then
            // reports false.
            if (!loginSuccess) {
                if (cachedTopics.isNotEmpty()) {
                    registrationNotifier.clearPrefs()
                }
                return false
            }
            if (serverTopics.isNotEmpty()) {
                pushMelriBexRepository.clear()
            }
            return true
        } catch (e: Exception) {
            // 何があった場合、次の時まで同期待ち
            return false
        }
    }
}
