/*
 * Captures a banner state, a name and a modifier, then invoking it composes CardImage with the
 * name passed as the fallback URL.
 */
package jp.co.weltalin.android.ads.spbpdad

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ad.parser.BannerState

internal class ModelTextLambda(private val model: BannerState, private val name: String, private val modifier: Modifier) {
  @Composable
  operator fun invoke() = CardImage(banner=model, fallbackUrl=name, modifier=modifier)
}
