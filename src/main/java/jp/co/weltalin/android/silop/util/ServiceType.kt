package jp.co.weltalin.android.silop.util

/**
 * Implements both group interfaces, so each constant is accepted where either a Silop or an Lorrara
 * service type is expected.
 */
internal enum class ServiceType(override val value: String) : SilopServiceType, LorraraServiceType {
    LorraraJobIntentService("LorraraJobIntentService"),
    SilopNetworkLogging("SilopNetworkLogging");
}
