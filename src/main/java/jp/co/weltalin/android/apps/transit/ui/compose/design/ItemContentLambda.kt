/*
 * Draws one lazy-list row of a typography preview for the given index. The row shows the style's
 * name, then Latin and Japanese sample text in that style, then a divider.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.design

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import jp.co.weltalin.android.apps.transit.R

internal class ItemContentLambda(
    private val items: List<Pair<String, TextStyle>>
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items; otherwise the lookup throws.
        val item = items[index]
        // The label uses a fixed color and titleMedium, so it looks the same whatever style is
        // being previewed.
        Text(
            text = item.first,
            color = colorResource(R.color.v1_text_primary),
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.padding(8.dp)
        )
        // Explicit newlines fix the line breaks, so only the style changes between rows.
        Text(
            text = "The quick brown fox jumps over\nthe lazy dog",
            style = item.second,
            modifier = Modifier.padding(8.dp)
        )
        Text(
            text = "あのイーハトーヴォのすきとおっ\nた風、夏でも底に冷たさをもつ青\nいそら、うつくしい森で飾られた\nモリーオ市、郊外のぎらぎらひか\nる草の波。",
            style = item.second,
            modifier = Modifier.padding(8.dp)
        )
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
