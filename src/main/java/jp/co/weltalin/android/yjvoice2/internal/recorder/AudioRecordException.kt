/*
 * Runtime exception holding an integer code; equal codes make equal instances.
 */
package jp.co.weltalin.android.yjvoice2.internal.recorder

internal data class AudioRecordException(val code: Int): RuntimeException()
