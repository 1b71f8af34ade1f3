package app.recording

import java.nio.ByteBuffer

class AudioBuffer(
    private val buffer: ByteBuffer
) {
    private var position = 0

    /** Bytes written and not yet read. */
    var read = 0

    inner class BufferView(val buffer: ByteBuffer) {

        val readOnlyBuffer = buffer.asReadOnlyBuffer()

        val owner get() = this@AudioBuffer
    }

    val readOnlyView = BufferView(buffer)

    /** Copies the first [size] bytes of [data] in at the write position, wrapping at the end. */
    fun write(size: Int, data: ByteBuffer) = synchronized(buffer) {
        for (i in 0 until size) {
            buffer.put(position, data.get(i))
            position = (position + 1) % buffer.capacity()
        }
        read = minOf(read + size, buffer.capacity())
    }
}
