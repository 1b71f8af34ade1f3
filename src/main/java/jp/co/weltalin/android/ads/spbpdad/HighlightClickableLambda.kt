/*
 * Stores the arguments for HighlightClickable in an object that is itself a composable lambda.
 * Each time it is invoked in composition, it draws HighlightClickable with the stored modifier,
 * color, shape, onClick and content.
 */
package jp.co.weltalin.android.ads.spbpdad

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * HighlightClickableLambda [HighlightClickable]関数の引数を渡すためのクラス.
 */
class HighlightClickableLambda(
    private val modifier: Modifier,
    private val color: Color,
    private val shape: RoundedCornerShape,
    private val onClick: () -> Unit,
    private val content: @Composable BoxScope.() -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : @Composable () -> Unit {

    /**
     * The modifier is always passed explicitly, so HighlightClickable's default Modifier is never
     * used here.
     */
    @Composable
    override fun invoke() =
        HighlightClickable(modifier, color, shape, onClick, content)
}
