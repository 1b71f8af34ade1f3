/*
 * Pairs UTF-8 GZIP compression with decompression and standard Base64 encoding with decoding, so a
 * string that is compressed and then encoded round-trips through decode and uncompress.
 */
package jp.co.weltalin.storevisit.encipher.extension

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

@Throws(IOException::class)
internal fun String.gzipCompress(): ByteArray  {
    return ByteArrayOutputStream().apply {
        // use closes the writer, which finishes the GZIP trailer before toByteArray reads the
        // buffer; this inside apply is the byte stream, and the string is this@gzipCompress.
        GZIPOutputStream(this).bufferedWriter(Charsets.UTF_8).use { it.write(this@gzipCompress) }
    }.toByteArray()
}

@Throws(IOException::class)
internal fun ByteArray.gzipUncompress(): String {
    return ByteArrayInputStream(this).let { bytsIns ->
        GZIPInputStream(bytsIns).bufferedReader(Charsets.UTF_8).use {
            it.readText()
        }
    }
}

/** The chunks joined back in order. */
internal fun List<String>.concat(): String = joinToString("")

internal fun ByteArray.encodeToBase64(): String = java.util.Base64.getEncoder().encodeToString(this)

internal fun String.decodeBase64(): ByteArray = java.util.Base64.getDecoder().decode(this)
