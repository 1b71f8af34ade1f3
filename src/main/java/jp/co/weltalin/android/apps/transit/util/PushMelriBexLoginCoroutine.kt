/*
 * Acts on a login-event map by its "event" key. Login success logs, clears SSO data, may delete
 * topics, syncs the push registration and then emits startup events. Logout success, and logout
 * failure of type DELETE_ID, clear SSO data, log and delete topics. Any other event value does
 * nothing.
 */
package jp.co.weltalin.android.apps.transit.util

import jp.co.weltalin.android.apps.transit.db.SsoDatabaseCleaner
import jp.co.weltalin.android.apps.transit.fcm.DeletePushTask
import jp.co.weltalin.cybevio.sso.LogoutTypeDetail
import jp.co.weltalin.cybevio.sso.SSOLoginTypeDetail
import app.ads.measurement.ScreenLogger

internal suspend fun pushMelriBexLoginCoroutine(data: Map<String, Any>, logger: ScreenLogger, manager: PushMelriBexLoginManager) {
    when (data["event"]) {
        "onLoginSuccess" -> {
            logger.logEvent("login_success", hashMapOf())
            SsoDatabaseCleaner(manager.context).clean()
            // A missing login_type_detail, or one of another type, falls to the else branch.
            when (data["login_type_detail"] as? SSOLoginTypeDetail) {
                SSOLoginTypeDetail.LOGIN_ANOTHER_ACCOUNT, SSOLoginTypeDetail.REFRESH_TOKEN_LOGIN -> {
                    // The push registration is re-synced only when topic deletion returns true.
                    if (manager.fcmManager.deleteMelribexTopics()) {
                        manager.sessionManager.syncPushRegistration(false)
                    }
                }

                else -> {
                    // Without a pending delete retry, the sync runs with no topic deletion first.
                    if (DeletePushTask.isDeletePushRetryPending()) {
                        if (manager.fcmManager.deleteMelribexTopics()) {
                            manager.sessionManager.syncPushRegistration(false)
                        }
                    } else {
                        manager.sessionManager.syncPushRegistration(false)
                    }
                }
            }

            AppEventBus.emitStartupEvents()
        }

        "onLogoutSuccess" -> {
            SsoDatabaseCleaner(manager.context).clean()
            logger.logEvent("logout_success", hashMapOf())
            // On logout the result of the deletion is ignored.
            manager.fcmManager.deleteMelribexTopics()
        }

        "onLogoutFailure" -> {
            // Any other failure type leaves all state untouched.
            if (data["logout_type_detail"] == LogoutTypeDetail.DELETE_ID) {
                SsoDatabaseCleaner(manager.context).clean()
                logger.logEvent("logout_failure", hashMapOf())
                manager.fcmManager.deleteMelribexTopics()
            }
        }
    }
}
