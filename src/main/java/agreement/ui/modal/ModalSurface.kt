/*
 * Builds a centered, 500dp-wide agreement modal with a scrollable header and main text above a
 * button row. The scroll state drives two flags. One controls a scroll-suggestion animation, which
 * shows while the text is still at its top and can scroll. The other latches once the text can no
 * longer scroll forward and is passed to ModalButtons. The measured height of the scroll area
 * positions the animation, and the agreement type sets the last flag given to the buttons.
 */
package agreement.ui.modal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.AgreementType
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentsResponse

@Composable
internal fun ModalSurface(
    modifier: Modifier,
    agreementType: AgreementType,
    contents: ContentsResponse,
    onAgree: () -> Unit,
    onSkip: () -> Unit,
) {
    val scrollState = rememberScrollState()
    // Starts true, so nothing shows on the first frame. The effect below clears it once. The
    // animation receives the negated flag, so it is then visible until the content either cannot
    // scroll at all or moves off its top. Either case sets the flag back to true for good, because
    // nothing clears it again.
    var scrollHintVisible by remember { mutableStateOf(true) }
    LaunchedEffect(Unit) {
        scrollHintVisible = false
    }
    if (!scrollHintVisible) {
        if (!scrollState.canScrollForward || scrollState.value != 0) {
            scrollHintVisible = true
        }
    }

    // Latches true the first time the content cannot scroll forward, including content short
    // enough to need no scrolling. rememberSaveable keeps the value across recreation.
    var scrolledToBottom by rememberSaveable { mutableStateOf(false) }
    if (!scrolledToBottom) {
        if (!scrollState.canScrollForward) {
            scrolledToBottom = true
        }
    }

    val density = LocalDensity.current
    // Holds the measured height of the whole weighted scroll area, not just the header. It stays
    // 0.dp until the first layout pass.
    var headerHeight by remember { mutableStateOf(0.dp) }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .width(500.dp)
                .clip(MaterialTheme.shapes.small)
                .background(MaterialTheme.colorScheme.surface),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the scroll area whatever height the button row leaves inside the
            // column.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .onGloballyPositioned { coordinates ->
                        headerHeight = with(density) {
                            coordinates.size.height.toDp()
                        }
                    },
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier.verticalScroll(scrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    ModalHeader(contents.header)
                    ModalTextContents.renderContents(contents.main)
                }
                // gradient shadow at the bottom of the scrollable area
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .height(8.dp)
                        .align(Alignment.BottomCenter)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    Color.Transparent,
                                    MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)
                                )
                            )
                        )
                )
                // The offset centers the animation at 70% of the scroll area's height. For a 400dp
                // area and a 48dp container, it is 280 − 24 = 256dp. The animation receives the
                // negation of scrollHintVisible.
                SuggestScrollAnimation.animateVisibility(
                    Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = headerHeight * 0.7f - SuggestScrollAnimation.containerSize / 2),
                    !scrollHintVisible
                )
            }

            val submit = contents.action.submit
            // A null skip label falls back to the default string resource.
            val skip = contents.action.skip ?: stringResource(R.string.ppsdk_default_skip_button_label)
            // The last argument is true only for AgreementType.OPTIONAL.
            ModalButtons(
                submit,
                skip,
                scrolledToBottom,
                onAgree,
                onSkip,
                agreementType == AgreementType.OPTIONAL
            )
        }
    }
}
