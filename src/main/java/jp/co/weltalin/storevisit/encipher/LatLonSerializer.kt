/*
 * Rounds latitude and longitude Doubles to three decimal places both when writing them and when
 * reading them, so neither side sees finer precision.
 */
package jp.co.weltalin.storevisit.encipher

import kotlin.math.round

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object LatLonSerializer : KSerializer<Double> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("LatLonSerializer", PrimitiveKind.DOUBLE)

    /**
     * Scales by 1000, rounds to a whole number and scales back: 139.69171 becomes 139691.71, then
     * 139692, then 139.692.
     */
    private fun roundLatLon(value: Double): Double = round(value * 1e3) / 1e3

    override fun serialize(encoder: Encoder, value: Double) {
        encoder.encodeDouble(roundLatLon(value))
    }

    override fun deserialize(decoder: Decoder): Double {
        return roundLatLon(decoder.decodeDouble())
    }
}
