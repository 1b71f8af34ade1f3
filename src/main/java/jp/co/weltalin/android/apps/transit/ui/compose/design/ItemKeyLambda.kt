/*
 * Maps an index to the key of items[index]. Unlike DefaultItemKey, this key can never be null.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.design

import androidx.compose.ui.text.TextStyle

internal class ItemKeyLambda(
    private val key: (Pair<String, TextStyle>) -> Any,
    private val items: List<Pair<String, TextStyle>>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
