/*
 * Lists the client measurement fields: app, device, ad request, design code, latency and error.
 */
package jp.co.weltalin.android.ads.clientmeasurement

internal enum class Column {
    // Application Info
    APP_ADSDK_VERSION,
    APP_VADSDK_VERSION,
    APP_ID,
    APP_VERSION,

    // Device Info
    DEVICE_OS,
    DEVICE_OS_VERSION,
    DEVICE_NAME,
    DEVICE_NETWORK,

    // Ad Request
    ADREQUEST_ADUNIT_ID,
    ADREQUEST_URL_HOST,
    ADREQUEST_IS_TEST,
    ADREQUEST_REQUEST_ID,
    ADREQUEST_ADTYPE,
    ADREQUEST_AD_NUM,
    ADREQUEST_RESPONSE_CODE,

    AD_DESIGN_CODE,

    // Latency
    LATENCY_PRE_PROCESSING_TIME,
    LATENCY_RESPONSE_TIME,
    LATENCY_POST_PROCESSING_TIME,
    LATENCY_TOTAL_TIME,

    // Error
    ERROR_CODE,
    ERROR_MESSAGE,
    ;

    /**
     * Lowercased constant name, for example ADREQUEST_AD_NUM gives adrequest_ad_num, independent
     * of the device locale.
     */
    val lName = this.name.lowercase()
}
