/*
 * Converts values to and from WorkManager Data and Android Bundle. The readers fall back to
 * Unknown, to false or to a given default when a key is missing or cannot be parsed. predictEdge
 * packs a Location into the input data of a one-off PredictEdgeUseCase job, and it writes the
 * "source" key that getLocationSource reads back. putStringMap writes the comma-separated
 * key=value text that getStringMap parses.
 */
package jp.co.weltalin.android.haas.util

import android.content.Context
import android.location.Location
import android.os.Bundle
import androidx.core.location.LocationCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.util.concurrent.TimeUnit
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource
import jp.co.weltalin.android.haas.usecase.PredictEdgeUseCase

/**
 * Reads the "source" key that predictEdge writes. A missing key, or a string that matches no
 * LocationSource constant name, yields Unknown instead of throwing.
 */
fun Data.getLocationSource(): LocationSource {
    val sourceValue = getString("source") ?: return LocationSource.Unknown
    return try {
        LocationSource.valueOf(sourceValue)
    } catch (_: IllegalArgumentException) {
        LocationSource.Unknown
    }
}

/**
 * Uses the same fallback as getLocationSource, for the "service_type" key: an absent or unmatched
 * name becomes ServiceType.Unknown.
 */
fun Data.getServiceType(): ServiceType {
    val sourceValue = getString("service_type") ?: return ServiceType.Unknown
    return try {
        ServiceType.valueOf(sourceValue)
    } catch (_: IllegalArgumentException) {
        ServiceType.Unknown
    }
}

/**
 * ex: key1=value1,key2=value2,key3=value3
 */
fun Bundle.getStringMap(key: String, defaultValue: Map<String, String>): Map<String, String> {
    val value = getString(key) ?: return defaultValue
    val map = mutableMapOf<String, String>()
    // Parts whose split on "=" does not give exactly two pieces are skipped. This drops the empty
    // part after the trailing comma that putStringMap adds: "a=1,b=2," gives {a=1, b=2}.
    value.split(",").map { item ->
        val keyAndValue = item.split("=")
        if (keyAndValue.size == 2) {
            map[keyAndValue[0]] = keyAndValue[1]
        }
    }
    return map.toMap()
}

inline fun Data.isStopped(featureType: FeatureType): Boolean {
    val stringArrayPair = getStringArray("feature_type") ?: return false
    val booleanArrayPair = getBooleanArray("force_stop_results") ?: return false

    // The two arrays are paired by position. If the feature is absent, indexOf returns -1, which
    // is outside the boolean indices, so the result is false. A shorter boolean array also gives
    // false.
    val index = stringArrayPair.indexOf(featureType.value)
    return if(index in booleanArrayPair.indices) {
        booleanArrayPair[index]
    } else {
        false
    }
}

fun Location.predictEdge(context: Context,
                         source: LocationSource,
                         delay: Long = 0) {
    // The delay is counted in seconds, and the default of 0 enqueues the job with no initial wait.
    WorkManager.getInstance(context).enqueue(
            OneTimeWorkRequest.Builder(PredictEdgeUseCase::class.java)
                    .setInitialDelay(delay, TimeUnit.SECONDS)
                    .setInputData(
                            workDataOf(
                                    "latitude" to latitude,
                                    "longitude" to longitude,
                                    "time" to time,
                                    "accuracy" to accuracy,
                                    "altitude" to altitude,
                                    "speed" to speed,
                                    "speed_accuracy" to
                                            LocationCompat.getSpeedAccuracyMetersPerSecond(this),
                                    "has_speed" to hasSpeed(),
                                    "has_speed_accuracy" to LocationCompat.hasSpeedAccuracy(this),
                                    "source" to source.name
                            )
                    )
                    .build()
    )
}

fun Bundle.putStringMap(key: String, value: Map<String, String>) {
    val sb = StringBuilder()
    value.entries.forEach {
        sb.append(it.key)
        sb.append("=")
        sb.append(it.value)
        sb.append(",")
    }

    putString(key, sb.toString())
}
