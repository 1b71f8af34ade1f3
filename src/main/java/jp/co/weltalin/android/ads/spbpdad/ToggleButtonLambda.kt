/*
 * Captures the checked and enabled state, the click handler and the modifier, and draws Indicator
 * with them when invoked as a composable lambda.
 */
package jp.co.weltalin.android.ads.spbpdad

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * [Indicator] を再コンポーズするためのクラス.
 */
class ToggleButtonLambda(
    private val checked: Boolean,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val changedFlags: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() =
        Indicator(checked, enabled, onClick, modifier)
}
