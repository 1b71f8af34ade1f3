package app.recording

import java.nio.ByteBuffer

class AudioBuffer(
    private val buffer: ByteBuffer
) {
    private var position = 0

    inner class BufferView(private val buffer: ByteBuffer) {

        private val readOnlyBuffer = buffer.asReadOnlyBuffer()

    }

    private val readOnlyView = BufferView(buffer)

}
