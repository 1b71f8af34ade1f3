/*
 * Returns a content lambda that receives the outer PaddingValues, adds them to the given modifier
 * and renders FacilityContent for the station search result.
 */
package app.compose.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import station.model.StationSearchResult

@Composable
fun FacilityScreenContentLambda(
    modifier: Modifier,
    stationSearchResult: StationSearchResult,
): @Composable (PaddingValues) -> Unit = { padding ->
    FacilityContent(
        modifier.padding(padding),
        stationSearchResult
    )
}
