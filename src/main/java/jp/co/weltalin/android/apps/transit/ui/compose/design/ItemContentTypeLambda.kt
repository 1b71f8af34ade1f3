/*
 * Turns a per-item content-type function into the index-based form a lazy list expects, looking up
 * items[index] before calling it.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.design

import androidx.compose.ui.text.TextStyle

internal class ItemContentTypeLambda(
    private val contentType: (Pair<String, TextStyle>) -> Any?,
    private val items: List<Pair<String, TextStyle>>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
