/*
 * Pairs a ByteSource with a buffer size that defaults to 256 KiB.
 */
package io.buffer

import cl.ByteSource

internal class SourceBuffer(val source: ByteSource) {

    internal var bufferSize: Long = 262144L

}
