package jp.co.weltalin.android.apps.transit.ui.uistate

/**
 * Which dialog the IC card screen shows over its content.
 */
enum class IcCardDialogState {
    HIDDEN,
    READING,
    READ_ERROR,
    PERMISSION_ERROR,
}
