/*
 * Shows an animated hint that the user can scroll: a rounded 66dp box whose icon keeps sliding
 * upward. `animateVisibility` fades the hint in or out as `shouldShowSuggest` changes, and
 * `scrollAnimation` draws the box. Inside it, an infinite transition feeds a vertical offset to
 * the icon on every frame. The box colour depends on whether the privacy-policy theme is dark.
 */
package agreement.ui.modal

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import jp.co.weltalin.android.apps.transit.R
import privacy.theme.AppColors
import privacy.theme.PrivacyPolicyTheme

object SuggestScrollAnimation {
/**
 * The side length of the square hint box, used for both its width and its height.
 */
val containerSize = 66.dp

@Composable
fun animateVisibility(
    modifier: Modifier,
    shouldShowSuggest: Boolean
) {
    // The fade-in waits 300 ms and then runs for 300 ms, so the hint is fully visible 600 ms after
    // the flag turns true. The fade-out starts at once and lasts 300 ms.
    AnimatedVisibility(
        modifier = modifier,
        visible = shouldShowSuggest,
        enter = fadeIn(
            animationSpec = tween(
                delayMillis = 300,
                durationMillis = 300,
                easing = LinearEasing
            )
        ),
        exit = fadeOut(
            animationSpec = tween(
                durationMillis = 300,
                easing = LinearEasing
            )
        ),
        content = { scrollAnimation() }
    )
}

@Composable
fun scrollAnimation() {
    val transition = rememberInfiniteTransition()
    // Animates from 0 to minus 18dp in pixels; at a density of 2.0 that ends at -36 px. Restart
    // mode snaps back to 0 every 1000 ms instead of reversing, so the icon always moves upward.
    val scrollState =
        transition.animateFloat(
            initialValue = 0f,
            targetValue = -LocalDensity.current.run { 18.dp.toPx() },
            animationSpec =
            infiniteRepeatable(
                tween(
                    durationMillis = 1000,
                    easing = FastOutSlowInEasing
                ),
                RepeatMode.Restart
            )
        )

    // Uses the faint red in the dark theme and the scrim colour otherwise.
    val bgColor =
        if (PrivacyPolicyTheme.isDarkTheme()) AppColors.faintRed else AppColors.scrim

    // BottomCenter alignment makes the icon start at the bottom edge, so the negative offset moves
    // it up inside the box.
    Box(
        Modifier
            .size(containerSize)
            .background(
                bgColor,
                RoundedCornerShape(8.dp)
            ),
        Alignment.BottomCenter
    ) {

        AnimatedVisibility(
            visible = true
        ) {
            // Disable LocalContentColor mechanics to prevent Icon from tinting the source
            CompositionLocalProvider(LocalContentColor provides Color.Unspecified) {
                // The offset lambda reads the animated value during placement, and `toInt` cuts
                // off fractional pixels. Because it comes after the bottom padding, the slide
                // begins 6dp above the box's bottom edge.
                Icon(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            bottom = 6.dp
                        )
                        .offset { IntOffset(0, scrollState.value.toInt()) },
                    painter = painterResource(id = R.drawable.scrollicon_app),
                    contentDescription = "Scroll Suggestion"
                )
            }
        }

    }
}
}
