/*
 * Models polygon-related log entries as a sealed family of data classes, each tagging itself with
 * a type string through the base constructor. Each entry encodes itself through its own lazily
 * built Moshi adapter. fromJson reverses this by first decoding the minimal Type entry to read the
 * tag, then picking the matching subclass adapter. The adapters and type constants in the
 * companion object are shared by all instances.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.model

import com.squareup.moshi.JsonAdapter
import jp.co.weltalin.android.silop.util.OBJECT_MAPPER

sealed class PolygonLog(
    var type: String? = null
) {

    abstract val time: Long

    /**
     * Carries no tag of its own; fromJson decodes into it only to read the type field before
     * choosing the real subclass.
     */
    data class Type(
        override val time: Long
    ) : PolygonLog() {
        override fun toJson(): String {
            return typeAdapter.toJson(this)
        }
    }

    data class Moving(
        override val time: Long,
        val accuracy: Float
    ) : PolygonLog(type = TYPE_MOVING) {
        override fun toJson(): String {
            return movingAdapter.toJson(this)
        }
    }

    data class Myspot(
        override val time: Long
    ) : PolygonLog(type = TYPE_MYSPOT) {
        override fun toJson(): String {
            return myspotAdapter.toJson(this)
        }
    }

    data class FailedPredict(
        override val time: Long
    ) : PolygonLog(type = TYPE_FAILED_PREDICT) {
        override fun toJson(): String {
            return failedPredictAdapter.toJson(this)
        }
    }

    data class FailedPredictNoStore(
        override val time: Long
    ) : PolygonLog(type = TYPE_FAILED_PREDICT_NO_STORE) {
        override fun toJson(): String {
            return failedPredictNoStoreAdapter.toJson(this)
        }
    }

    data class NotFoundPolygon(
        override val time: Long,
        val lat: String,
        val lon: String,
    ) : PolygonLog(type = TYPE_NOT_FOUND_POLYGON) {
        override fun toJson(): String {
            return notFoundPolygonAdapter.toJson(this)
        }
    }

    /**
     * Passes TYPE_STORE positionally, which has the same effect as the named type argument used by
     * the other subclasses.
     */
    data class Store(
        override val time: Long,
        val gid: String,
        val accuracy: Double,
    ) : PolygonLog(TYPE_STORE) {
        override fun toJson(): String {
            return storeAdapter.toJson(this)
        }
    }

    abstract fun toJson(): String

    companion object {

        /**
         * Built on first use and then reused, so no adapter is created for a subclass that is
         * never encoded or decoded.
         */
        private val typeAdapter: JsonAdapter<Type> by lazy {
            OBJECT_MAPPER.adapter(Type::class.java)
        }

        private val movingAdapter: JsonAdapter<Moving> by lazy {
            OBJECT_MAPPER.adapter(Moving::class.java)
        }

        private val myspotAdapter: JsonAdapter<Myspot> by lazy {
            OBJECT_MAPPER.adapter(Myspot::class.java)
        }

        private val failedPredictAdapter: JsonAdapter<FailedPredict> by lazy {
            OBJECT_MAPPER.adapter(FailedPredict::class.java)
        }

        private val failedPredictNoStoreAdapter: JsonAdapter<FailedPredictNoStore> by lazy {
            OBJECT_MAPPER.adapter(FailedPredictNoStore::class.java)
        }

        private val notFoundPolygonAdapter: JsonAdapter<NotFoundPolygon> by lazy {
            OBJECT_MAPPER.adapter(NotFoundPolygon::class.java)
        }

        private val storeAdapter: JsonAdapter<Store> by lazy {
            OBJECT_MAPPER.adapter(Store::class.java)
        }

        /**
         * fromJson compares against these exact strings, so renaming one makes JSON written with
         * the old value decode to null.
         */
        const val TYPE_MOVING = "Moving"
        const val TYPE_MYSPOT = "Myspot"
        const val TYPE_FAILED_PREDICT = "FailedPredict"
        const val TYPE_FAILED_PREDICT_NO_STORE = "FailedPredictNoStore"
        const val TYPE_NOT_FOUND_POLYGON = "NotFoundPolygon"
        const val TYPE_STORE = "Store"

        // Reads only the type field first, then decodes with the adapter for that type.
        fun fromJson(json: String): PolygonLog? {
            // A missing type field gives null here, and then the whole call returns null; Moshi
            // throws on malformed JSON rather than returning null.
            val type = typeAdapter.fromJson(json)?.type
            return type?.run {
                // For example, a type of "Store" is decoded again with storeAdapter, while an
                // unknown value such as "Other" falls to else and gives null.
                when (this) {
                    TYPE_MOVING -> movingAdapter.fromJson(json)
                    TYPE_MYSPOT -> myspotAdapter.fromJson(json)
                    TYPE_FAILED_PREDICT -> failedPredictAdapter.fromJson(json)
                    TYPE_FAILED_PREDICT_NO_STORE -> failedPredictNoStoreAdapter.fromJson(json)
                    TYPE_NOT_FOUND_POLYGON -> notFoundPolygonAdapter.fromJson(json)
                    TYPE_STORE -> storeAdapter.fromJson(json)
                    else -> null
                }
            }
        }
    }
}
