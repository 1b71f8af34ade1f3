/*
 * Draws a 16:9 carousel ad as a box that stacks a main column (a scrolling carousel above one line
 * of principal text), two side arrows and an icon overlay pinned to the top-right corner. The ad's
 * adExtra must be a CarouselState, or both SpbpDynamicCarousel and Carousel draw nothing. That
 * state's indicatorState hides the previous arrow when it is RIGHT and the next arrow when it is
 * LEFT. The arrows scroll the carousel using the coroutine scope taken from the composition local.
 * Colors come from the palette composition local, and the link and click callbacks are handed down
 * unchanged.
 */
package jp.co.weltalin.android.ads.spbpdad

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.carousel.CarouselState
import ads.feedback.FeedbackCallback
import ads.feedback.FeedbackCallback2
import jp.co.weltalin.android.ads.YJIIconOverlayPosition
import jp.co.weltalin.android.ads.YJSpbpDynamicCarouselView
import jp.co.weltalin.android.ads.spbpdad.state.IndicatorState
import jp.co.weltalin.android.apps.transit.R
import ads.model.NativeAdData

/**
 * カルーセル
 */
@Composable
internal fun SpbpDynamicCarousel(
    nativeAdData: NativeAdData,
    isLoggedIn: Boolean,
    isDarkTheme: Boolean?,
    onLinkClick: (String) -> Unit,
    onAdClicked: (Int) -> Unit,
    feedbackPopupCallback: FeedbackCallback2?,
    feedbackInbannerListeneer: FeedbackCallback?,
    modifier: Modifier?
) {
    val ad = nativeAdData
    // Without a CarouselState there is nothing to scroll, so the whole ad is skipped, including
    // its text and icon overlay.
    val carousel = ad.adExtra as? CarouselState ?: return
    val scope = YJSpbpDynamicCarouselView.LocalCoroutineScope.current

    // A null modifier falls back to the empty Modifier, and the 16:9 ratio derives the height from
    // whatever width the caller allows.
    Box(modifier = (modifier ?: Modifier)
        .aspectRatio(16f / 9f)
        .background(YJSpbpDynamicCarouselView.LocalColorPalette.current.adBackground)
        .border(
            width = 0.5.dp,
            color = YJSpbpDynamicCarouselView.LocalColorPalette.current.adBorder
        ),
        contentAlignment = Alignment.TopStart
    ) {
        // Main is placed first so the arrows and overlay declared after it are drawn on top of it
        // inside the Box.
        Main(ad = ad, onLinkClicked = onLinkClick, onAdClickedForLog = onAdClicked)

        // Both scrollers get the same CarouselState and scope that Carousel reads from ad.adExtra,
        // so the arrows move the carousel shown in Main.
        Indicator(
            enabled = carousel.indicatorState.value != IndicatorState.RIGHT,
            isPrevious = true,
            onClick = IndicatorPrevScroller(carousel, scope),
            modifier = Modifier.align(Alignment.CenterStart)
        )

        Indicator(
            enabled = carousel.indicatorState.value != IndicatorState.LEFT,
            isPrevious = false,
            onClick = IndicatorNextScroller(carousel, scope),
            modifier = Modifier.align(Alignment.CenterEnd)
        )

        // The iicon overlay takes the login state, theme and feedback listeners.
        IconOverlayContent(
            adSource = ad,
            showIcon = isLoggedIn,
            visibleState = isDarkTheme,
            position = YJIIconOverlayPosition.TOP_RIGHT,
            onLinkClicked = onLinkClick,
            eventListener = feedbackPopupCallback,
            config = feedbackInbannerListeneer,
            modifier = Modifier.align(Alignment.TopEnd)
        )
    }
}

@Composable
internal fun Main(
    ad: NativeAdData,
    onLinkClicked: (String) -> Unit,
    onAdClickedForLog: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = Modifier.padding(4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the carousel all the column height left after the text line, so the
        // text keeps its size inside the fixed 16:9 box.
        Carousel(ad, onLinkClicked, onAdClickedForLog, Modifier.weight(1f))

        // A null principal yields empty text, but the line still takes its top padding and line
        // height.
        Text(
            text = ad.principal ?: "",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            color = YJSpbpDynamicCarouselView.LocalColorPalette.current.principalText,
            fontSize = dpToSp(10.dp),
            lineHeight = dpToSp(12.dp)
        )
    }
}

@Composable
internal fun Carousel(
    ad: NativeAdData,
    onLinkClicked: (String) -> Unit,
    onAdClickedForLog: (Int) -> Unit,
    modifier: Modifier,
) {
    // The cast is repeated here, so a non-carousel ad passed to this composable renders nothing.
    val carousel = ad.adExtra as? CarouselState ?: return
    val scope = YJSpbpDynamicCarouselView.LocalCoroutineScope.current

   // BoxWithConstraints makes the constraints of the weighted area available to the content scope
   // that holds CarouselContent.
   BoxWithConstraints(modifier) {
       CarouselContent(
           carouselState = carousel,
           coroutineScope = scope,
           carousel = ad,
           onLinkClick = onLinkClicked,
           onIndexClick = onAdClickedForLog
       )
   }
}

@Composable
internal fun Indicator(
    enabled: Boolean,
    isPrevious: Boolean,
    onClick: () -> Unit,
    modifier: Modifier
) {
    // A disabled arrow is not composed at all rather than drawn greyed out, so it takes neither
    // space nor touches.
    if (!enabled) return

    val image = if (isPrevious) {
        painterResource(R.drawable.yjadsdk_navigate_previous_outline)
    } else {
        painterResource(R.drawable.yjadsdk_navigate_next_outline)
    }

    // The arrow image is wrapped in HighlightClickable with a translucent black color and a
    // zero-radius shape, and onClick triggers the matching scroller.
    HighlightClickable(
        modifier = modifier,
        color = Color(0x1f000000),
        shape = RoundedCornerShape(0.dp),
        onClick = onClick,
    ) {
        IndicatorImageContent(image)
    }
}
