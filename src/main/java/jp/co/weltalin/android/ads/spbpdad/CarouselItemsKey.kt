/*
 * Turns a key function that works on items into one that works on indexes, by passing items[p1] to
 * it.
 */
package jp.co.weltalin.android.ads.spbpdad

class CarouselItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(p1: Int) = key(items[p1])
}
