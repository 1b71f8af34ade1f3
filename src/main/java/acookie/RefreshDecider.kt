/*
 * Decides whether a refresh is needed: UPDATE_FORCIBLY, LOGIN and LOGOUT always refresh, while
 * ON_START and UPDATE refresh on a changed value, a changed flag or a passed expiry.
 */
package acookie

import jp.co.weltalin.android.ads.acookie.domain.entity.ModeEntity

internal object RefreshDecider {
    fun shouldRefresh(
        mode: ModeEntity,
        acookieSavedValue: String?,
        acookieSavedValueForcibly: Boolean,
        acookieValue: String?,
        acookieValueForcibly: Boolean,
        dataExpiry: Long
    ): Boolean {
        return when (mode) {
            // dataExpiry is compared against current epoch seconds. Here a null saved value equals
            // a null current value, unlike in ModeEvaluator.
            ModeEntity.ON_START -> acookieValue != acookieSavedValue || acookieValueForcibly != acookieSavedValueForcibly || System.currentTimeMillis() / 1000 > dataExpiry
            ModeEntity.UPDATE -> acookieValue != acookieSavedValue || acookieValueForcibly != acookieSavedValueForcibly || System.currentTimeMillis() / 1000 > dataExpiry
            ModeEntity.UPDATE_FORCIBLY -> true
            ModeEntity.LOGIN -> true
            ModeEntity.LOGOUT -> true
        }
    }
}
