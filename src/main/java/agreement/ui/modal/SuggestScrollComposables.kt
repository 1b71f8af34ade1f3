/*
 * Supplies two composable lambdas that both play SuggestScrollAnimation.scrollAnimation: one typed
 * for an AnimatedVisibility content slot, one placed inside a fixed box.
 */
package agreement.ui.modal

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Suggest scroll content for modal.
 * ページスクロール誘導アニメーションコンテンツ.
 */
object SuggestScrollComposables {
    val suggestAnimationContent: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        SuggestScrollAnimation.scrollAnimation()
    }

    /**
     * The fixed 100dp outer box reserves space, and centring the inner box keeps the animation in
     * its middle whatever the animation's own size.
     */
    val suggestBoxContent: @Composable (() -> Unit) = {
        Box(
            modifier = Modifier.size(100.dp)
        ) {
            Box(
                modifier = Modifier.align(Alignment.Center)
            ) {
                SuggestScrollAnimation.scrollAnimation()
            }
        }
    }
}
