/*
 * Lists the two action button kinds, Header and Floating, which carry no data or behavior.
 */
package jp.co.weltalin.android.maps.place.presentation.poiend.action_button

internal enum class ActionButtonType {
    Header,
    Floating,
}
