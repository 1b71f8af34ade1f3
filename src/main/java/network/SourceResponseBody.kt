/*
 * Wraps source as an AutoCloseable body: writeTo passes the sink to source.s, and close closes
 * source, so use can release it.
 */
package network

data class SourceResponseBody(
    val source: cl.h
) : AutoCloseable {
    fun writeTo(sink: cl.f) {
        source.s(sink)
    }

    override fun close() {
        source.close()
    }
}
