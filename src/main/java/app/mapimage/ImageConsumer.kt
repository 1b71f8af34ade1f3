/*
 * A function object that accepts each NamedImage and ignores it.
 */
package app.mapimage

object ImageConsumer : (NamedImage) -> Unit {
    override fun invoke(namedImage: NamedImage) {
        // Do Nothing
    }
}
