/*
 * Logs a first step, then asks deleteAllAuthPushUseCase to delete the MelriBex topics. Only when
 * that returns true does it log a second step and resync push registration with
 * syncPushRegistration(true); a false result leaves registration untouched.
 */
package jp.co.weltalin.android.apps.transit

import app.ads.measurement.ScreenLogger

class InitRetryLoginCoroutine(
    val logger: ScreenLogger,
    val transit: Transit
) {

    suspend fun run() {
        logger.logEvent("init_retry_login_on_1", HashMap())
        val wasCleaned = transit.deleteAllAuthPushUseCase.deleteMelribexTopics()

        if (wasCleaned) {
            logger.logEvent("init_retry_login_on_2", HashMap())
            transit.pushRegistrationSyncUseCase.syncPushRegistration(true)
        }
    }
}
