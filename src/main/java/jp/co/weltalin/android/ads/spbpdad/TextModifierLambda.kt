/*
 * Captures a text and a modifier so that invoking the object composes ItemText with them.
 */
package jp.co.weltalin.android.ads.spbpdad

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class TextModifierLambda(private val text: String, private val modifier: Modifier) {
  @Composable
  operator fun invoke() = ItemText(text=text, modifier=modifier)
}
