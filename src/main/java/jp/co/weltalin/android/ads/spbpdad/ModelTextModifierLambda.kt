/*
 * Bundles a banner state, a key string and a modifier, and invoking it composes
 * SpbpDynamicCarouselCard with ualpKey passed through as the fallback URL.
 */
package jp.co.weltalin.android.ads.spbpdad

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ad.parser.BannerState

internal class ModelTextModifierLambda(
  private val model: BannerState,
  private val ualpKey: String,
  private val modifier: Modifier
) {
  @Composable
  operator fun invoke() =
      SpbpDynamicCarouselCard(itemData=model, fallbackUrl=ualpKey, modifier=modifier)
}
