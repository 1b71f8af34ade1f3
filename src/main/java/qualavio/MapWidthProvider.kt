/*
 * Reads the current pixel width of the banner's value text on each call.
 */
package qualavio

class MapWidthProvider(private val owner: DistanceBanner) : () -> Int {
    override fun invoke(): Int {
        return owner.valueText.width
    }
}
