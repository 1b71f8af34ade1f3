/*
 * Converts DeviceType to and from a string. Decoding maps known names to shared constants and
 * keeps any other value as a new DeviceType, while encoding writes the label.
 */
package app.serializers

import app.ads.pageopt.DeviceType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object OptTypeSerializer : KSerializer<DeviceType> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("opttype", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): DeviceType {
        val value = decoder.decodeString()
        // Matching ignores case, so "PC" and "pc" both give DeviceType.PC; an unknown value such
        // as "Watch" becomes DeviceType("Watch") with its casing kept.
        return when (value.lowercase()) {
            "smartphone" -> DeviceType.SMARTPHONE
            "pc" -> DeviceType.PC
            "tablet" -> DeviceType.TABLET
            else -> DeviceType(value)
        }
    }

    override fun serialize(encoder: Encoder, value: DeviceType) {
        encoder.encodeString(value.label)
    }
}
