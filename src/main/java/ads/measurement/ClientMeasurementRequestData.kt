/*
 * Immutable pair of endpoint URL and JSON body that MeasurementTask posts.
 */
package ads.measurement

data class ClientMeasurementRequestData(
    @JvmField
    val url: String,
    @JvmField
    val body: String,
)
