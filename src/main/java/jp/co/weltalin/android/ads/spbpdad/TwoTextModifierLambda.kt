/*
 * Holds a rate, an ibxNo string and a modifier, and invoking it composes RatingText with rate as
 * the rating and ibxNo as the text.
 */
package jp.co.weltalin.android.ads.spbpdad

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class TwoTextModifierLambda(
  private val rate: String,
  private val ibxNo: String,
  private val modifier: Modifier
) {
  @Composable
  operator fun invoke() =
      RatingText(rating=rate, text=ibxNo, modifier=modifier)
}
