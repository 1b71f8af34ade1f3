package jp.co.weltalin.storevisit.encipher.extension

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

@Throws(IOException::class)
internal fun gzipCompress(str: String): ByteArray  {
    return ByteArrayOutputStream().apply {
        // Closing the writer finishes the gzip trailer before toByteArray reads the buffer.
        GZIPOutputStream(this).bufferedWriter(Charsets.UTF_8).use { it.write(str) }
    }.toByteArray()
}

@Throws(IOException::class)
internal fun gzipUncompress(bytes: ByteArray): String {
    // Input that is not gzip fails here with an IOException.
    return ByteArrayInputStream(bytes).let { bytsIns ->
        GZIPInputStream(bytsIns).bufferedReader(Charsets.UTF_8).use {
            it.readText()
        }
    }
}
