/*
 * Composes one of two calls chosen by kind, casting the two untyped stored values to the argument
 * types that call needs.
 */
package jp.co.weltalin.android.ads.spbpdad

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import policy.dialog.showPrivacyPolicyDialog

internal class SwitchableComposableLambda(private val kind: Int, private val first: Any?, private val second: Any?) {
  @Composable
  operator fun invoke() {
    when (kind) {
      // Kind 0 expects a String and a Modifier, and any other kind expects a function and a
      // nullable Int.
      0 -> PriceText(text=first as String, modifier=second as Modifier)
      else -> showPrivacyPolicyDialog(
        finishAffinity = first as () -> Unit,
        themeValue = second as Int?
      )
    }
  }
}
