/*
 * Holds the fixed service-code and block-list bytes that FelicaReader puts into its read command.
 */
package felica

class FelicaParams {
    val suffix: ByteArray = byteArrayOf(0x80.toByte(), 0x00)
    val serviceCode: ByteArray = byteArrayOf(0x0f, 0x09)
}
