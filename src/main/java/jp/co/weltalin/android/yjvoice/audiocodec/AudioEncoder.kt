/*
 * Wraps a native audio encoder for mono 16-bit audio. The constructor checks the codec name and
 * sample rate, then creates a native instance; encode and release both pass its handle back.
 * encode writes encoded bytes into the destination buffer, release frees the instance, and
 * finalize also calls release.
 */
package jp.co.weltalin.android.yjvoice.audiocodec

import android.util.Log
import java.nio.ByteBuffer

class AudioEncoder constructor(
    codecName: String = "speex",
    sampleRate: Int = 16000
) {

    /**
     * Native instance handle; 0 means it was never created or has been released.
     */
    private var handle = 0L

    companion object {
        /**
         * A load failure is only logged, so the first native call then throws
         * UnsatisfiedLinkError.
         */
        init {
            try {
                System.loadLibrary("yjvoice-audiocodec-1.2.2")
            } catch (e: UnsatisfiedLinkError) {
                Log.e("AudioEncoder", e.toString())
            }
        }
    }

    init {
        // Only flac or speex at 8000 or 16000 Hz pass; for example, speex at 44100 throws before
        // any native instance is created.
        when (codecName) {
            "flac" -> {
                when (sampleRate) {
                    8000, 16000 -> {
                    }
                    else -> {
                        throw IllegalArgumentException("sampleRate: $sampleRate")
                    }
                }
            }
            "speex" -> {
                when (sampleRate) {
                    8000, 16000 -> {
                    }
                    else -> {
                        throw IllegalArgumentException("sampleRate: $sampleRate")
                    }
                }
            }
            else -> {
                throw IllegalArgumentException("codecName: $codecName")
            }
        }

        // mono, 16-bit samples
        handle = AudioEncoder_create(codecName, sampleRate, 1, 16, -1, -1)
        if (handle == 0L) {
            throw RuntimeException("AudioEncoder_create()")
        }
    }

    @Synchronized
    fun encode(buffer: ByteBuffer, srcData: ByteBuffer) {
        // r is used as the count of encoded bytes, and zero or a negative value throws.
        val r = AudioEncoder_encode(handle, buffer, buffer.position(), buffer.limit(),
            srcData, srcData.position(), srcData.limit())
        if (r <= 0) {
            throw RuntimeException("AudioEncoder_encode(): return: $r")
        }

        // Marks the encoded bytes as readable: position 0 with r 120 gives limit 120, and this
        // code leaves the position unchanged.
        buffer.limit(buffer.position() + r)
    }

    @Synchronized
    fun release() {
        AudioEncoder_destroy(handle)
        // Zeroing the handle means a later call, for example from finalize, passes 0 instead of
        // the freed handle to native code.
        handle = 0L
    }

    protected fun finalize() {
        release()
    }

    private external fun AudioEncoder_create(
        _codecName: String,
        _sampleRate: Int,
        _channels: Int,
        _sampleBit: Int,
        _param1: Int,
        _param2: Int
    ): Long

    private external fun AudioEncoder_destroy(_handle: Long): Int

    private external fun AudioEncoder_encode(
        _handle: Long,
        _dstData: ByteBuffer,
        _dstPosition: Int,
        _dstLimit: Int,
        _srcData: ByteBuffer,
        _srcPosition: Int,
        _srcLimit: Int
    ): Int

}
