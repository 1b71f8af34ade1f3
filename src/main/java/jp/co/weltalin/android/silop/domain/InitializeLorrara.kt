/*
 * Translates the SDK's own network logging type and ground settings into NetworkConnectivity's
 * configuration types. It then initializes that library with them and the debug flag, and
 * registers a listener by receiver name. An unsupported enum value makes initialize throw before
 * the library is touched.
 */
package jp.co.weltalin.android.silop.domain

import android.content.Context
import jp.co.lorrara.networkreachability.NetworkConnectivity
import jp.co.weltalin.android.silop.model.LorraraNetworkLoggingGround
import jp.co.weltalin.android.silop.model.LorraraNetworkLoggingType

internal class InitializeLorrara(
    private val context: Context
) {
    fun initialize(
        receiverCanonicalName: String,
        networkLoggingType: LorraraNetworkLoggingType,
        networkLoggingGround: LorraraNetworkLoggingGround,
        isDebugMode: Boolean
    ) {
        // Any value not matched here makes error() throw an IllegalStateException, so no
        // configuration is built.
        val type = when (networkLoggingType) {
            LorraraNetworkLoggingType.NETWORK -> NetworkConnectivity.LoggingType.Network
            LorraraNetworkLoggingType.THROUGHPUT -> NetworkConnectivity.LoggingType.Throughput
            LorraraNetworkLoggingType.BOTH -> NetworkConnectivity.LoggingType.Both
            else -> error("定義以外の値")
        }
        val ground = when (networkLoggingGround) {
            LorraraNetworkLoggingGround.FOREGROUND -> NetworkConnectivity.GroundType.Foreground
            LorraraNetworkLoggingGround.BACKGROUND -> NetworkConnectivity.GroundType.Background
            else -> error("定義以外の値")
        }

        NetworkConnectivity.initializeSdk(
            context,
            NetworkConnectivity.Configuration(
                type,
                ground,
                isDebugMode
            )
        )
        // The listener is given as a class-name string and is registered only after initializeSdk
        // has returned.
        NetworkConnectivity.setOnNetworkConnectivityListener(receiverCanonicalName)
    }
}
