/*
 * The state of loaded text: still loading, loaded with its text, or failed.
 */
package jp.co.weltalin.android.apps.transit.util

sealed class ContentState {
    data class Success(val content: String) : ContentState()
    data object Error : ContentState()
    data object Loading : ContentState()
}
