/*
 * Gathers static byte and time helpers in the companion, plus a location request on instances.
 * Duration conversions go through java.util.concurrent.TimeUnit, and the byte helpers xor,
 * concatenate and compare arrays or buffers after checking lengths. accept starts a request on the
 * client's service and completes the given TaskCompletionSource, either later through a
 * TaskCallback or at once with the synchronous result. INSTANCE and SHARED are two separate
 * instances.
 */
package app.crypto

import app.ad.size.ConfigRegistry
import app.ad.size.DataProvider
import app.location.client.LocationApi
import app.location.client.LocationClient
import app.location.client.LocationService
import app.location.client.TaskCallback
import app.location.parcel.LocationFeatures
import app.remote.RemoteCall
import app.tasks.TaskCompletionSource
import com.google.android.gms.internal.atv_ads_framework.b1_2
import com.google.android.gms.internal.location.zzee
import com.google.android.gms.internal.measurement.ob_2
import com.google.android.gms.location.zzad
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

internal open class CryptoUtil : b1_2, DataProvider, RemoteCall<LocationClient, TaskCompletionSource<Any?>> {

    override fun get(): Any {
        val configs = ConfigRegistry.configs
        return ob_2.b.get().g0()
    }

    companion object {

        @JvmField
        val INSTANCE = CryptoUtil()

        @JvmField
        val SHARED = CryptoUtil()

        /**
         * Multiplies when the target unit is finer and divides when it is coarser, so fractions
         * survive. For example, 1.5 SECONDS to MILLISECONDS gives a factor of 1000, so the result
         * is 1500.0. For 1500.0 MILLISECONDS to SECONDS the factor is 0, so the value is divided
         * by 1000, giving 1.5.
         */
        fun convertDouble(value: Double, unit: DurationUnit, targetUnit: DurationUnit): Double {
            val convert = targetUnit.toTimeUnit().convert(1L, unit.toTimeUnit())
            if (convert > 0L) {
                return value * convert
            }
            return value / unit.toTimeUnit().convert(1L, targetUnit.toTimeUnit())
        }

        /**
         * TimeUnit.convert truncates toward zero, so 1500 ms becomes 1 s, and it saturates at
         * Long.MAX_VALUE or Long.MIN_VALUE on overflow.
         */
        fun convertLong(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
        }

        fun convertLongValue(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
        }

        /**
         * Reads from x and y and writes to dst, advancing all three positions by length. A length
         * of 0 passes the check and writes nothing.
         */
        fun xorBuffers(dst: ByteBuffer, x: ByteBuffer, y: ByteBuffer, length: Int
        ) {
            if (length < 0 || x.remaining() < length || y.remaining() < length || dst.remaining() < length) {
                throw IllegalArgumentException(
                    "That combination of buffers, offsets and length to xor result in out-of-bond accesses.")
            }
            for (i in 0 until length) {
                dst.put((x.get().toInt() xor y.get().toInt()).toByte())
            }
        }

        @Throws(GeneralSecurityException::class)
        fun concatBytes(vararg xs: ByteArray): ByteArray {
            var size = 0
            for (y in xs) {
                // Checks against the remaining headroom before adding, so the running int total
                // can never wrap. With no arrays the result is an empty array.
                size = if (size > Int.MAX_VALUE - y.size) {
                    throw GeneralSecurityException("exceeded size limit")
                } else {
                    size + y.size
                }
            }
            val result = ByteArray(size)
            var pos = 0
            for (xs2 in xs) {
                val len = xs2.size
                System.arraycopy(xs2, 0, result, pos, len)
                pos += len
            }
            return result
        }

        fun xorBytes(x: ByteArray, y: ByteArray): ByteArray {
            require(x.size == y.size) { "The lengths of x and y should match." }
            return xorBytesRange(x, 0, 0, y, x.size)
        }

        /**
         * The offset must leave room for length bytes. For example, with x of size 8 and length 4,
         * xOff 4 passes but xOff 5 is rejected.
         */
        fun xorBytesRange(x: ByteArray, xOff: Int, yOff: Int, y: ByteArray, length: Int): ByteArray {
            require(
                !(x.size - length < xOff || y.size - length < yOff)) { "That combination of buffers, offsets and length to xor result in out-of-bond accesses." }
            val result = ByteArray(length)
            for (i in 0 until length) {
                result[i] = (x[i + xOff].toInt() xor y[i + yOff].toInt()).toByte()
            }
            return result
        }

        /**
         * ORs every byte difference into one value and never stops at the first mismatch, so it
         * returns true only when all bytes match. A null x or a different size returns false at
         * once.
         */
        fun bytesEqual(x: ByteArray?, y: ByteArray): Boolean {
            if (x == null || x.size != y.size) return false
            var result = 0
            for (i in x.indices) {
                result = result or (x[i].toInt() xor y[i].toInt())
            }
            return result == 0
        }
    }

    override fun accept(
        client: LocationClient,
        taskSource: TaskCompletionSource<Any?>
    ) {
        val api = LocationApi.API

        val zzadVar = zzad(
            false,
            null
        )
        // With the feature, the request is asynchronous and the TaskCallback completes taskSource
        // later. Without it, the synchronous call's result for this package name is set
        // immediately. Either branch throws ClassCastException if service is not a
        // LocationService.
        if (client.supportsFeature(LocationFeatures.REQUEST_FEATURE)) {
            val zzeeVar = zzee(
                5,
                null,
                TaskCallback(taskSource),
                null,
                null
            )
            (client.service as LocationService).requestWithCallback(
                zzadVar,
                zzeeVar
            )
        } else {
            taskSource.setResult((client.service as LocationService).request(client.context.packageName))
        }
    }
}
