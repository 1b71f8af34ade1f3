/*
 * Acts as the click handler for one carousel item: it passes the item's lpUrl to onLinkClick if
 * present, then always reports the item's index.
 */
package jp.co.weltalin.android.ads.spbpdad

import ads.model.NativeAdData
import app.ad.parser.BannerState

class ItemClickAction(
    private val item: BannerState,
    private val onLinkClick: (String) -> Unit,
    private val onIndexClick: (Int) -> Unit,
    private val carousel: NativeAdData
) : () -> Unit {
    override fun invoke() {
        item.lpUrl?.let(onLinkClick)
        // Gives -1 when items is null or has no equal element; with duplicates, the first equal
        // match wins.
        val index = carousel.items?.indexOfFirst { it == item } ?: -1
        onIndexClick.invoke(index)
    }
}
