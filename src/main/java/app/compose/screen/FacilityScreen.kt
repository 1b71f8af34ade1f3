/*
 * Shows a station's facility details. FacilityScreen takes the current search result from the
 * Hilt-provided view model and passes it to FacilityScreenContent. FacilityScreenContent puts a
 * back-button top bar in a Scaffold and has FacilityScreenContentLambda build the body from the
 * same result. FacilityContent draws nothing for a failed result. For a successful one it draws a
 * scrolling column with an optional station name header above the facility list.
 */
package app.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.hilt.navigation.compose.hiltViewModel
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.viewmodel.StationInfoViewModel
import station.model.StationSearchResult

@Composable
fun FacilityContent(
    modifier: Modifier = Modifier,
    uiState: StationSearchResult,
) {
    // A Failure result leaves this area empty, and no error text is drawn here.
    when (uiState) {
        is StationSearchResult.Failure -> {
            // Do nothing
        }

        is StationSearchResult.Success -> {
            // fillMaxSize comes before verticalScroll, so the scroll viewport fills the parent.
            // The background is applied inside the scroll and moves with the content.
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .background(colorResource(id = R.color.v1_surface_primary)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // stationInfo may be null; in that case the name and kana header is skipped.
                // Inside run, name and kana are read from stationInfo.
                uiState.stationInfo?.run {
                    FacilityNameSection(
                        title = name,
                        subTitle = kana,
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                // The facility list is drawn whether or not station info is present.
                FacilityItemList(
                    modifier = Modifier.fillMaxWidth(),
                    facilityItemList = uiState.facilityList
                )
            }
        }
    }
}


/**
 * The view-model lookup is kept apart from FacilityScreenContent, so the content can also be
 * called with any StationSearchResult.
 */
@Composable
fun FacilityScreen(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    viewModel: StationInfoViewModel = hiltViewModel()
) {
    // navigationState is passed on as is, and this function keeps no state of its own.
    val uiState = viewModel.navigationState

    FacilityScreenContent(
        modifier = modifier,
        onBackClick = onBackClick,
        uiState = uiState
    )
}

@Composable
fun FacilityScreenContent(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    uiState: StationSearchResult,
) {
    // A back tap in the top bar goes straight to onBackClick. The container colour is the same
    // surface colour the body uses.
    Scaffold(
        topBar = {
            FacilityScreenTitleLambda(
                onBackTapped = onBackClick,
            )
        },
        containerColor = colorResource(id = R.color.v1_surface_primary),
        // The caller's modifier goes to the body, not to the Scaffold, and gets the same surface
        // colour and full width, below the bars' padding.
        content = FacilityScreenContentLambda(
            modifier = modifier
                .background(colorResource(id = R.color.v1_surface_primary))
                .fillMaxWidth(),
            stationSearchResult = uiState
        )
    )
}
