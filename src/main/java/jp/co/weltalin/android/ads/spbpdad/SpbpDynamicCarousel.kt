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
    ad: NativeAdData,
    bgColor: Boolean,
    tapStats: Boolean?,
    onRendered: ((Boolean?) -> Unit)?,
    getContainerSize: (Int) -> Unit,
    onTap: FeedbackCallback2,
    gdprResult: FeedbackCallback,
    modifier: Modifier
) {
    // Without a CarouselState in adExtra nothing is drawn at all, not even the frame, arrows or
    // icon overlay.
    val carousel = ad.adExtra as? CarouselState ?: return
    // Scroll callbacks need this scope because they run on click, outside composition.
    val scope = YJSpbpDynamicCarouselView.LocalCoroutineScope.current

    // The frame keeps a 16:9 ratio, so a 320dp width gives 180dp height; later children are drawn
    // on top.
    Box(modifier = Modifier
        .aspectRatio(16f / 9f)
        .background(YJSpbpDynamicCarouselView.LocalColorPalette.current.adBackground)
        .border(
            width = 0.5.dp,
            color = YJSpbpDynamicCarouselView.LocalColorPalette.current.adBorder
        ),
        contentAlignment = Alignment.TopStart
    ) {
        // Drawn first so the arrows and the icon overlay sit above the carousel.
        Main(ad = ad, onRendered = onRendered, getContainerSize = getContainerSize)

        // The previous arrow shows in every indicator state except RIGHT.
        Indicator(
            enabled = carousel.indicatorState.value != IndicatorState.RIGHT,
            isPrevious = true,
            onClick = { carousel.indicatorPrevScroller(scope) },
            modifier = Modifier.align(Alignment.CenterStart)
        )

        // The next arrow shows in every indicator state except LEFT.
        Indicator(
            enabled = carousel.indicatorState.value != IndicatorState.LEFT,
            isPrevious = false,
            onClick = { carousel.indicatorNextScroller(scope) },
            modifier = Modifier.align(Alignment.CenterEnd)
        )

        // onRendered goes to both the carousel and this overlay.
        IconOverlay(
            ad = ad,
            bgColor = bgColor,
            tapStats = tapStats,
            iconOverlayPosition = YJIIconOverlayPosition.TOP_RIGHT,
            onRendered = onRendered,
            onTap = onTap,
            gdprResult = gdprResult,
            modifier = Modifier.align(Alignment.TopEnd)
        )
    }
}

@Composable
private fun Main(
    ad: NativeAdData,
    onRendered: ((Boolean?) -> Unit)?,
    getContainerSize: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = Modifier.padding(4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the carousel all height left after the principal text line.
        Carousel(ad = ad, onRendered = onRendered, getContainerSize = getContainerSize, modifier = Modifier.weight(1f))

        // A null principal shows an empty line, which still keeps its 4dp top padding.
        Text(
            text = ad.principal ?: "",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            color = YJSpbpDynamicCarouselView.LocalColorPalette.current.principalText,
            fontSize = 10.dp.dpToSp(),
            lineHeight = 12.dp.dpToSp()
        )
    }
}

@Composable
private fun Carousel(
    ad: NativeAdData,
    onRendered: ((Boolean?) -> Unit)?,
    getContainerSize: (Int) -> Unit,
    modifier: Modifier,
) {
    // Same check as the caller; without a CarouselState this composes nothing.
    val carousel = ad.adExtra as? CarouselState ?: return
    val scope = YJSpbpDynamicCarouselView.LocalCoroutineScope.current

   // Gives the content the bounds of the weighted slot.
   BoxWithConstraints(modifier) {
       CarouselContent(
           carousel = carousel,
           scope = scope,
           ad = ad,
           onRendered = onRendered,
           getContainerSize = getContainerSize
       )
   }
}

@Composable
private fun Indicator(
    enabled: Boolean,
    isPrevious: Boolean,
    onClick: () -> Unit,
    modifier: Modifier
) {
    // A disabled arrow composes nothing, so it takes no space and cannot be tapped.
    if (!enabled) return

    val image = if (isPrevious) {
        painterResource(R.drawable.yjadsdk_navigate_previous_outline)
    } else {
        painterResource(R.drawable.yjadsdk_navigate_next_outline)
    }

    // ARGB 0x1f000000 is black at alpha 31/255, about 12%.
    HighlightClickable(
        modifier = modifier,
        color = Color(0x1f000000),
        shape = RoundedCornerShape(0.dp),
        onClick = onClick,
    ) {
        IndicatorImageContent(image)
    }
}
