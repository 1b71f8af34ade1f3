/*
 * Holds optional click callbacks for five header buttons; each is null unless supplied.
 */
package app.search

data class SearchDetailHeaderButtonsUiState(
    val onScreenshotClick: (() -> Unit)? = null,
    val onRouteMemoClick: (() -> Unit)? = null,
    val onAlarmClick: (() -> Unit)? = null,
    val onMapClick: (() -> Unit)? = null,
    val onDetourClick: (() -> Unit)? = null
)
