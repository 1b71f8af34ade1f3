/*
 * Defines the serializable base event for user action logs and the kotlinx.serialization
 * serializers for its typed fields. Each serializer reuses a descriptor from app.serializers but
 * does its own encoding: ActionId as its id string, TimeValue as Timestamp milliseconds,
 * DeviceType as its label, and UUID as its text form. Most fields are lateinit, so each must be
 * assigned before serialization, or reading it throws UninitializedPropertyAccessException.
 */
package useraction

import app.ads.pageopt.DeviceType
import app.serializers.ActionIdSerializer as ActionIdBaseSerializer
import app.serializers.OptTypeSerializer
import app.serializers.TimestampSerializer as TimestampBaseSerializer
import app.serializers.UuidSerializer as UuidBaseSerializer
import app.transit.log.Timestamp
import device.info.TimeValue
import java.util.UUID
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Base class for your own UserActionLog, extend this class
 */

@Serializable
public abstract class UserActionEvent(
    @Serializable(ActionIdSerializer::class) public val actionId: ActionId
) {
    /**
     * Must hold a Timestamp, because TimestampSerializer casts to it.
     */
    @Serializable(TimestampSerializer::class) public lateinit var session: TimeValue
    public lateinit var logType: String
    @Serializable(SourceSerializer::class) public lateinit var source: DeviceType
    @Serializable(UuidSerializer::class) public lateinit var sessionId: UUID
    public lateinit var packageName: String
    public val appName: String = "app"
    /**
     * appVersion is the only mutable field with a default, so it may be serialized as null.
     */
    public var appVersion: String? = null
    public lateinit var signature: String
    public val loggerName: String = "YASUserActionLogger-Android"
    public lateinit var sdkVersion: String
    public val platform: String = "android"
    public lateinit var clientId: String
    public lateinit var coreLoggerName: String
    public lateinit var coreVersion: String
}


// Serializers ================================================================

public object ActionIdSerializer : KSerializer<ActionId> {
    /**
     * Reusing the base descriptor keeps the schema aligned with it, while the value is written
     * here as a plain string.
     */
    override val descriptor: SerialDescriptor = ActionIdBaseSerializer.descriptor

    override fun serialize(encoder: Encoder, value: ActionId): Unit =
        encoder.encodeString(value.id)

    /**
     * Any decoded string is accepted as an id without checks.
     */
    override fun deserialize(decoder: Decoder): ActionId =
        ActionId(decoder.decodeString())
}

public object TimestampSerializer : KSerializer<TimeValue> {
    override val descriptor: SerialDescriptor = TimestampBaseSerializer.descriptor

    /**
     * Any TimeValue that is not a Timestamp throws ClassCastException here.
     */
    override fun serialize(encoder: Encoder, value: TimeValue): Unit =
        encoder.encodeLong((value as Timestamp).millis)

    override fun deserialize(decoder: Decoder): TimeValue =
        Timestamp(decoder.decodeLong())
}

public object SourceSerializer : KSerializer<DeviceType> {
    override val descriptor: SerialDescriptor = OptTypeSerializer.descriptor

    /**
     * Decoding goes through OptTypeSerializer, so this label must be the form that serializer
     * reads back.
     */
    override fun serialize(encoder: Encoder, value: DeviceType): Unit =
            encoder.encodeString(value.label)

    override fun deserialize(decoder: Decoder): DeviceType =
            OptTypeSerializer.deserialize(decoder)
}

public object UuidSerializer : KSerializer<UUID> {
    override   val descriptor: SerialDescriptor = UuidBaseSerializer.descriptor

    override fun serialize(encoder: Encoder, value: UUID) =
        encoder.encodeString(value.toString())

    /**
     * A malformed string makes UUID.fromString throw IllegalArgumentException.
     */
    override fun deserialize(decoder: Decoder): UUID =
        UUID.fromString(decoder.decodeString())
}
