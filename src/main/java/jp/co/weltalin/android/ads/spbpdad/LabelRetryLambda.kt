/*
 * Stores a name and a modifier, and on invoke passes the name to RatingStars as its rating.
 */
package jp.co.weltalin.android.ads.spbpdad

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class LabelRetryLambda(private val name: String, private val modifier: Modifier) {
  @Composable
  operator fun invoke() = RatingStars(rating=name, modifier=modifier)
}
