/*
 * Holds the state of the near-me block: whether it shows, an optional NearMeResult, its display
 * style, a link and a button callback, so NearMeUiState() alone gives a hidden block with no
 * result.
 */
package compose

import jp.co.weltalin.android.apps.transit.ui.compose.components.nearme.NearMeDisplayStyle
import app.nearme.price.NearMeResult

data class NearMeUiState(
    val isVisible: Boolean = false,
    val nearMeResult: NearMeResult? = null,
    val displayStyle: NearMeDisplayStyle = NearMeDisplayStyle.SECTION,
    val url: String = "https://app.shuttle-service.example/airport-shuttle/?utm_source=online&utm_medium=banner&utm_campaign=route_app",
    val onButtonClick: () -> Unit = {},
)
