/*
 * Maps a mode plus saved, current and response values to one of three integer codes. Most branches
 * end in the same check: an empty response value gives 2, otherwise isRegisteredForBcookie selects
 * 0 or 1. ON_START and UPDATE reach that check only when nothing changed or httpResponseCode is
 * non-zero, and otherwise return 0.
 */
package acookie

import jp.co.weltalin.android.ads.acookie.domain.entity.ModeEntity

internal object ModeEvaluator {
    fun evaluate(
        mode: ModeEntity,
        acookieSavedValue: String?,
        acookieSavedValueForcibly: Boolean?,
        acookieValue: String?,
        acookieValueForcibly: Boolean,
        responseAcookieValue: String?,
        isRegisteredForBcookie: Boolean,
        httpResponseCode: Int
    ): Int {
        return when (mode) {
            ModeEntity.ON_START -> {
                // A null or empty saved value counts as changed, even when acookieValue is also
                // null.
                val acookieChanged = acookieSavedValue.isNullOrEmpty() || acookieSavedValue != acookieValue
                // A null saved flag differs from either Boolean, so it counts as changed.
                val acookieForciblyChanged = acookieSavedValueForcibly != acookieValueForcibly
                // && binds tighter than ||, so a non-zero httpResponseCode alone reaches the
                // check. For example, saved "a", current "a", equal flags and code 0 run the
                // check, while saved "a", current "b" and code 0 return 0.
                if (!acookieChanged && !acookieForciblyChanged || httpResponseCode != 0) {
                    if (responseAcookieValue.isNullOrEmpty()) {
                        2
                    } else if (isRegisteredForBcookie) {
                        0
                    } else {
                        1
                    }
                } else {
                    0
                }
            }
            ModeEntity.UPDATE -> {
                val acookieChanged = acookieSavedValue.isNullOrEmpty() || acookieSavedValue != acookieValue
                val acookieForciblyChanged = acookieSavedValueForcibly != acookieValueForcibly
                if (!acookieChanged && !acookieForciblyChanged || httpResponseCode != 0) {
                    if (responseAcookieValue.isNullOrEmpty()) {
                        2
                    } else if (isRegisteredForBcookie) {
                        0
                    } else {
                        1
                    }
                } else {
                    0
                }
            }
            // Saved values and httpResponseCode are ignored here, and only the response value and
            // registration decide.
            ModeEntity.UPDATE_FORCIBLY -> {
                if (responseAcookieValue.isNullOrEmpty()) {
                    2
                } else if (isRegisteredForBcookie) {
                    0
                } else {
                    1
                }
            }
            ModeEntity.LOGIN, ModeEntity.LOGOUT -> {
                if (responseAcookieValue.isNullOrEmpty()) {
                    2
                } else if (isRegisteredForBcookie) {
                    0
                } else {
                    1
                }
            }
        }
    }
}
