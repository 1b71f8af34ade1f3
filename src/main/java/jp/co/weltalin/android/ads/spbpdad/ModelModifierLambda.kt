/*
 * Keeps a BannerState and a modifier so that invoking the object composes CardText for that
 * banner.
 */
package jp.co.weltalin.android.ads.spbpdad

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ad.parser.BannerState

internal class ModelModifierLambda(private val model: BannerState, private val modifier: Modifier) {
  @Composable
  operator fun invoke() = CardText(banner=model, modifier=modifier)
}
