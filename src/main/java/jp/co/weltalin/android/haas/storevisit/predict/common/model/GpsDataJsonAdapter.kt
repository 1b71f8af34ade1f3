/*
 * Converts GpsData to and from a JSON object with Moshi. fromJson matches each key against
 * options, reads the value into a local with the adapter for its type, and builds GpsData once the
 * object closes; toJson writes the seven properties back under the same names. Required numbers
 * fail when they are missing or null, while speed and speedAccuracy accept both.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GpsData moshi json adapter
 */
class GpsDataJsonAdapter(moshi: Moshi) : JsonAdapter<GpsData>() {
    /**
     * Index order here must match the when branches in fromJson: selectName returns 0 for "time"
     * through 6 for "speedAccuracy", and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "time", "lat", "lng", "accuracy", "altitude", "speed", "speedAccuracy"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "time")
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "lat")
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "accuracy")
    /**
     * The boxed Float type lets a JSON null come back as null rather than fail.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "speed")

    override fun toString(): String = "GeneratedJsonAdapter(GpsData)"

    override fun fromJson(reader: JsonReader): GpsData {
        reader.beginObject()
        // Each local stays null until its key is read, which is how missing keys are detected
        // after the loop.
        var time: Long? = null
        var lat: Double? = null
        var lng: Double? = null
        var accuracy: Float? = null
        var altitude: Double? = null
        var speed: Float? = null
        var speedAccuracy: Float? = null
        while (reader.hasNext()) {
            // Unknown keys take the -1 branch, which skips both name and value, so
            // {"time":1,"foo":2,...} still parses.
            when (reader.selectName(options)) {
                // If a key appears twice, the later value overwrites the earlier one.
                0 -> time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                1 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
                2 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
                3 -> accuracy = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accuracy", "accuracy", reader)
                4 -> altitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("altitude", "altitude", reader)
                5 -> speed = nullableFloatAdapter.fromJson(reader)
                6 -> speedAccuracy = nullableFloatAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Throws for the first required field never seen: an object with time, lat, lng and
        // accuracy but no altitude fails on altitude, while an absent speed just stays null.
        return GpsData(
            time = time ?: throw Util.missingProperty("time", "time", reader),
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
            accuracy = accuracy ?: throw Util.missingProperty("accuracy", "accuracy", reader),
            altitude = altitude ?: throw Util.missingProperty("altitude", "altitude", reader),
            speed = speed,
            speedAccuracy = speedAccuracy
        )
    }

    override fun toJson(writer: JsonWriter, value: GpsData?) {
        val nonNullValue = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("time"); longAdapter.toJson(writer, nonNullValue.time)
        writer.name("lat"); doubleAdapter.toJson(writer, nonNullValue.lat)
        writer.name("lng"); doubleAdapter.toJson(writer, nonNullValue.lng)
        writer.name("accuracy"); floatAdapter.toJson(writer, nonNullValue.accuracy)
        writer.name("altitude"); doubleAdapter.toJson(writer, nonNullValue.altitude)
        writer.name("speed"); nullableFloatAdapter.toJson(writer, nonNullValue.speed)
        writer.name("speedAccuracy"); nullableFloatAdapter.toJson(writer, nonNullValue.speedAccuracy)
        writer.endObject()
    }
}
