/*
 * Exposes one shared StatelessStabilityMarker as a static field for Java callers.
 */
package stability

class StabilityInstanceHolder {
    companion object {
        @JvmField
        val instance = StatelessStabilityMarker()
    }
}
