/*
 * A resolver that returns the size it was built with, without suspending.
 */
package size

data class RealSizeResolver(val size: Size) : SizeResolver {

    override suspend fun resolveSize(): Size {
        return size
    }
}
