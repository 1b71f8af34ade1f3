/*
 * Integer codes for the app's lifecycle state: 0 foreground, 1 background, 2 unknown.
 */
package jp.co.weltalin.android.haas.core.api.statelog

enum class AppState(val value: Int) {
    FOREGROUND(0),
    BACKGROUND(1),
    UNKNOWN(2)
}
