/*
 * Selects which of two composables NearMeView draws for its result.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.components.nearme

enum class NearMeDisplayStyle {
    SECTION,
    CARD
}
