/*
 * A function on items that ignores its argument and always returns null.
 */
package jp.co.weltalin.android.ads.spbpdad

class CarouselItemsKeyDefault : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
