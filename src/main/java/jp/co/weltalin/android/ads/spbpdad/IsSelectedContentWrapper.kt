/*
 * Stores the enabled and selected flags, a click callback and a Modifier, and renders Indicator
 * with them when invoked inside a composition.
 */
package jp.co.weltalin.android.ads.spbpdad

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class IsSelectedContentWrapper(
    private val isEnabled: Boolean,
    private val isSelected: Boolean,
    private val onClick: () -> Unit,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() = Indicator(isEnabled, isSelected, onClick, modifier)
}
