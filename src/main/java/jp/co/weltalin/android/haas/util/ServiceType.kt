/*
 * Each value string equals its constant name, so a stored value string parses back with valueOf in
 * getServiceType. Unknown is that parser's fallback.
 */
package jp.co.weltalin.android.haas.util

import jp.co.weltalin.android.haas.location.util.HaasServiceType
import jp.co.weltalin.android.haas.storevisit.common.util.SvServiceType

enum class ServiceType(override val value: String): HaasServiceType, SvServiceType {
    SavePointWorker("SavePointWorker"),
    SendPointWorker("SendPointWorker"),
    SaveHaasLocationWorker("SaveHaasLocationWorker"),
    SendLocationWorker("SendLocationWorker"),
    SendLastLocationWorker("SendLastLocationWorker"),
    UserBasicInfoWorker("UserBasicInfoWorker"),
    PredictEdgeWorker("PredictEdgeWorker"),
    SetSchedule("SetSchedule"),
    Unknown("Unknown")
}
