/*
 * Three app states, with no attached data: FOREGROUND, BACKGROUND and UNKNOWN.
 */
package jp.co.weltalin.android.haas.storevisit.common.model

internal enum class AppState {
    FOREGROUND,
    BACKGROUND,
    UNKNOWN
}
