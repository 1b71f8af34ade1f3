/*
 * Reads a balance from an NFC-F tag. It checks the tag first, then sends one read command built
 * from the IDm and FelicaParams, then decodes two bytes of the reply. Failed checks throw
 * IllegalArgumentException before any connection is made, and transport errors come back as
 * IOException.
 */
package felica

import android.nfc.Tag
import android.nfc.tech.NfcF
import java.io.IOException
import java.nio.ByteBuffer

class FelicaReader(
    val params: FelicaParams,
) {
    @Throws(IOException::class)
    fun readBalance(tag: Tag): Int {
        if (tag.techList.contains(NfcF::class.java.name).not()) {
            throw IllegalArgumentException("Tag is not Felica")
        }
        val tech = NfcF.get(tag)
        val idm = tag.id
        val systemCode = tech.systemCode.bytesToInt()

        // The two system-code bytes are read big-endian, and only a value of 3 passes.
        if (systemCode != 3) {
            throw IllegalArgumentException("System code is not IC card")
        }

        if (idm.size != 8) {
            throw IllegalArgumentException("IDm length must be 8 bytes")
        }

        // With an 8-byte IDm and two-byte params, the frame is 1+1+8+1+2+1+2 = 16 bytes, so its
        // first byte is 16.
        val servCode: ByteArray = params.serviceCode
        val suffix: ByteArray = params.suffix
        // Frame: length, command code, IDm, service count, service code, block count, block list
        val command = ByteBuffer.allocate(
            1 + 1 + idm.size + 1 + servCode.size + 1 + suffix.size,
        ).put((1 + 1 + idm.size + 1 + servCode.size + 1 + suffix.size).toByte())
            .put(0x06)
            .put(idm)
            .put(1)
            .put(servCode)
            .put(1)
            .put(suffix)
            .array()

        return try {
            // use closes the connection even when connect or transceive throws.
            tech.use {
                it.connect()
                val resp = it.transceive(command) ?: throw IOException("Felica Transaction failed")
                // Bytes 23 and 24 are combined little-endian: resp[23]=0x10 and resp[24]=0x27 give
                // 0x2710, which is 10000.
                byteArrayOf(resp[24], resp[23]).bytesToInt()
            }
        } catch (e: IOException) {
            throw IOException("Felica Transaction failed", e)
        }
    }

    companion object {
        /**
         * Reads big-endian, so [0x00, 0x03] gives 3. Masking with 0xFF keeps negative bytes from
         * sign-extending, and an empty array gives 0.
         */
        fun ByteArray.bytesToInt(): Int {
            var value = 0
            for ((i, b) in this.withIndex()) {
                value = value or ((b.toInt() and 0xFF) shl (8 * (this.size - 1 - i)))
            }
            return value
        }
    }
}
