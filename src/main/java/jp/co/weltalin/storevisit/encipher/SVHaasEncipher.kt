/*
 * Turns tracking data into a list of short Base64 strings and back. encipher validates the entity,
 * encodes it as JSON, gzips it, Base64-encodes the result and cuts it into 300-character pieces;
 * decrypt joins the pieces, reverses those steps, separates keys the entity does not declare into
 * LegacyData and validates the decoded entity. Every failure inside either call, including a
 * validation failure, is rethrown as SVEncipherException.
 */
package jp.co.weltalin.storevisit.encipher

import jp.co.weltalin.storevisit.encipher.entity.AndroidUserInfoEntity
import jp.co.weltalin.storevisit.encipher.entity.IOSUserInfoEntity
import jp.co.weltalin.storevisit.encipher.entity.LegacyData
import jp.co.weltalin.storevisit.encipher.entity.TrackingDataEntity
import jp.co.weltalin.storevisit.encipher.entity.UserInfoEntity
import jp.co.weltalin.storevisit.encipher.extension.concat
import jp.co.weltalin.storevisit.encipher.extension.decodeBase64
import jp.co.weltalin.storevisit.encipher.extension.encodeToBase64
import jp.co.weltalin.storevisit.encipher.extension.gzipCompress
import jp.co.weltalin.storevisit.encipher.extension.gzipUncompress

import kotlin.math.min

import kotlinx.serialization.descriptors.elementNames
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

/**
 * Haas暗号化処理を行うHelper
 */
object SVHaasEncipher {

    private fun getJsonString(input: TrackingDataEntity) = input.let { entity ->
        Validator.validate(entity)
        with(jsonInstance()) {
            encodeToString(TrackingDataEntity.serializer(), entity)
        }
    }

    /**
     * Builds a new Json on each call with both UserInfoEntity subclasses registered
     * polymorphically; ignoreUnknownKeys lets decrypt read JSON that still holds legacy keys.
     */
    private fun jsonInstance(): Json {
        val module = SerializersModule {
            polymorphic(UserInfoEntity::class) {
                subclass(AndroidUserInfoEntity::class)
                subclass(IOSUserInfoEntity::class)
            }
        }
        return Json {
            serializersModule = module
            ignoreUnknownKeys = true
        }
    }

    /**
     * Makes length / 300 + 1 chunks: 650 characters give 0-300, 300-600 and 600-650; a length that
     * is an exact multiple of 300, such as 600, ends with an empty chunk, and an empty string
     * gives one empty chunk.
     */
    private fun split(encodedJson: String): List<String> {
        return (0..encodedJson.length / 300).map { i ->
            val endIndex = (i + 1) * 300
            encodedJson.substring(
                startIndex = i * 300,
                endIndex = min(endIndex, encodedJson.length),
            )
        }
    }

    /**
     *  [input]をHaas暗号文にして返します。
     *
     * @param [input] 暗号化するUserデータ
     * @return 暗号化された[input]
     * @throws SVEncipherException 暗号化に失敗した場合にthrowされる
     */
    @Throws(SVEncipherException::class)
    fun encipher(input: TrackingDataEntity): List<String> = runCatching {
        input.let {
            getJsonString(it)
                .gzipCompress()
                .encodeToBase64()
                .let { encorded -> split(encorded) }
        }
    }.getOrElse {
        throw SVEncipherException("encipher failed.", it)
    }

    /**
     * [input]をUserデータとレガシーデータ(Haas暗号化に使用する以外)に復号します。
     *
     * @param [input] 復号するUserデータ
     * @return Userデータとレガシーデータ
     * @throws SVEncipherException 復号に失敗した場合にthrowされる
     */
    @Throws(SVEncipherException::class)
    fun decrypt(input: List<String>): Pair<TrackingDataEntity, LegacyData?> = runCatching {
        val uncompressed = input.concat().decodeBase64().gzipUncompress()
        val json = jsonInstance()
        // A non-object root gives no legacy data here; decodeFromString below then decides whether
        // the text is accepted.
        val jsonElement = json.parseToJsonElement(uncompressed) as? JsonObject
        val legacyData: LegacyData? =
            jsonElement?.let {
                // Keys not among TrackingDataEntity's serial element names are treated as legacy;
                // if none remain, legacyData is null.
                val typeKeys = TrackingDataEntity.serializer()
                    .descriptor.elementNames.toSet()
                val legacy = jsonElement
                    .filterKeys { typeKeys.contains(it).not() }
                if (legacy.isNotEmpty()) {
                    json.decodeFromJsonElement(LegacyData.serializer(), JsonObject(legacy))
                } else {
                    null
                }
            }
        val entity = json.decodeFromString(TrackingDataEntity.serializer(), uncompressed)
        // Decoded data passes the same checks as data about to be enciphered.
        Validator.validate(entity)
        Pair(entity, legacyData)
    }.getOrElse {
        throw SVEncipherException("decrypt failed.", it)
    }
}
