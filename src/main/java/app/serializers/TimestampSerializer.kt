/*
 * Stores a TimeValue as a long count of milliseconds, and decoding always produces the transit
 * Timestamp implementation.
 */
package app.serializers

import app.transit.log.Timestamp as TransitTimestamp
import device.info.TimeValue as Timestamp
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TimestampSerializer : KSerializer<Timestamp> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ts", PrimitiveKind.LONG)

    override fun deserialize(decoder: Decoder): Timestamp {
        return TransitTimestamp(decoder.decodeLong())
    }

    override fun serialize(encoder: Encoder, value: Timestamp) {
        // A value that is not a transit Timestamp makes this cast throw ClassCastException, so
        // only transit Timestamp instances can be encoded.
        encoder.encodeLong((value as TransitTimestamp).millis)
    }
}
