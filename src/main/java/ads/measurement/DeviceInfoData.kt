/*
 * Mutable holder for the network value ClientMeasurementReporter sends.
 */
package ads.measurement

data class DeviceInfoData(
    /**
     * 通信方式
     */
    var network: String? = null
)
