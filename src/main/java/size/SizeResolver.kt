/*
 * A source of a size obtained by suspending; ORIGINAL always yields the unspecified size.
 */
package size

interface SizeResolver {

    suspend fun resolveSize(): Size

    companion object {
        val ORIGINAL = RealSizeResolver(Size.UNSPECIFIED)
    }
}
