/*
 * Maps an ActionId to and from a bare string in kotlinx.serialization, writing its id field and
 * wrapping the decoded string back into an ActionId.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import useraction.ActionId

object ActionIdSerializer : KSerializer<ActionId> {
    /**
     * Declared as a primitive STRING, so formats such as JSON emit a plain string value rather
     * than an object.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("action_id", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): ActionId {
        return ActionId(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: ActionId) {
        encoder.encodeString(value.id)
    }
}
