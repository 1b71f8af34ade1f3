/*
 * Builds the About screen from two content states and a fixed list of titled sections. AboutScreen
 * collects a timetable state and a bus-location state from a TimetableUiStateSource and passes
 * them into a themed scaffold. AboutScreenContent places five sections in one scrolling column.
 * rememberDescription turns each ContentState into display text. The timetable text stays plain
 * for a Compose Text, while the bus-location text becomes HTML with anchors, rendered in a
 * TextView so the links respond to taps.
 */
package app.about.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.compose.design.ComposeThemeWrapper
import jp.co.weltalin.android.apps.transit.ui.viewmodel.TimetableStateViewModel
import jp.co.weltalin.android.apps.transit.ui.viewmodel.TimetableUiStateSource
import jp.co.weltalin.android.apps.transit.util.ContentState
import jp.co.weltalin.android.apps.transit.util.LinkAnchorReplacer
import app.iccard.dialog.sectionHeader

/**
 * The default source comes from viewModel(), so it is scoped to the nearest ViewModelStoreOwner.
 * Passing a different TimetableUiStateSource changes where both states come from.
 */
@Composable
fun AboutScreen(
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    uiStateSource: TimetableUiStateSource = viewModel<TimetableStateViewModel>(),
) {
    // Collected here; the scaffold reads the states' values, so it recomposes whenever either flow
    // emits.
    val timeTableState = uiStateSource.busState.collectAsState()
    // The trainState flow, not busState, feeds the bus-location slot, so this pairing decides
    // which flow each section displays.
    val busLocationState = uiStateSource.trainState.collectAsState()

    ComposeThemeWrapper {
        AboutScreenScaffold(
            modifier = modifier,
            onBack = onBack,
            uiStateTopState = timeTableState,
            uiStateBottomState = busLocationState,
        )
    }
}

/**
 * The sections appear in the order written, and each ContentState passes through
 * rememberDescription before it reaches its container.
 */
@Composable
internal fun AboutScreenContent(
    timetableState: ContentState,
    busLocationState: ContentState,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(colorResource(R.color.v1_surface_primary)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        sectionHeader(
            stringResource(R.string.about_content_title),
            content = { overviewContainer() },
        )
        sectionHeader(
            stringResource(R.string.about_os),
            content = { SupportedOsContainer() },
        )
        // linkify is false here because TimeTableContainer draws through Compose Text, which would
        // show inserted markup such as "<br>" literally.
        sectionHeader(
            stringResource(R.string.about_timetable),
            content = { TimeTableContainer(rememberDescription(false, timetableState)) },
        )
        // linkify is true because BusLocationContainer parses its text as HTML, so the inserted
        // breaks and anchors take effect there.
        sectionHeader(
            stringResource(R.string.about_bus_location),
            content = { BusLocationContainer(rememberDescription(true, busLocationState)) },
        )
        sectionHeader(
            stringResource(R.string.about_info),
            content = { TermsContainer() },
        )
    }
}

/**
 * Shows a fixed string resource and does not depend on any loading state.
 */
@Composable
fun SupportedOsContainer(
    modifier: Modifier = Modifier,
) {
    val textColor = colorResource(R.color.v1_text_primary)
    val supportedOsText = stringResource(R.string.about_os_content)
    Text(
        text = supportedOsText,
        modifier = modifier.paddedFullWidth(),
        color = textColor,
        fontSize = 16.sp,
    )
}

/**
 * Shows the text exactly as given, so it is blank while the state is Loading and has no tappable
 * links.
 */
@Composable
fun TimeTableContainer(
    text: String,
    modifier: Modifier = Modifier,
) {
    val textColor = colorResource(R.color.v1_text_primary)
    Text(
        text = text,
        modifier = modifier.paddedFullWidth(),
        color = textColor,
        fontSize = 16.sp,
    )
}

/**
 * Shared by the containers so their text lines up: full width with 16dp horizontal and 8dp
 * vertical padding.
 */
fun Modifier.paddedFullWidth(): Modifier = this
    .fillMaxWidth()
    .padding(horizontal = 16.dp, vertical = 8.dp)

@Composable
fun rememberDescription(
    linkify: Boolean,
    loadingState: ContentState,
): String {
    // Read outside remember because the remember calculation lambda cannot call composables such
    // as stringResource.
    val defaultDescription = stringResource(R.string.err_msg_others_about_default)

    // The value is recomputed only when loadingState changes by equality, and is otherwise reused
    // across recompositions.
    return remember(loadingState) {
        // Loading gives an empty string, Success gives its content, and every other state falls
        // back to the default message.
        val resolvedDescription = when (loadingState) {
            is ContentState.Loading -> ""
            is ContentState.Success -> loadingState.content
            else -> defaultDescription
        }
        if (linkify) {
            // Line breaks become <br> and http(s) URLs are turned into anchors
            resolvedDescription
                .replace("\n", "<br>")
                .replace(
                    Regex("(https?://[\\w-]+(\\.[\\w-]+)+[/#?]?.*?)(?=\\s|$|<br>|\uff08|\uff09)"),
                    LinkAnchorReplacer(),
                )
        } else {
            resolvedDescription
        }
    }
}
