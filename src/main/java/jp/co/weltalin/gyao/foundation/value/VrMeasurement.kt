/*
 * Pairs a uuid with a panelId; from is static, so Java callers can build one directly.
 */
package jp.co.weltalin.gyao.foundation.value

data class VrMeasurement(
    val uuid: String,
    val panelId: String
) {
    companion object {
        @JvmStatic
        fun from(uuid: String, panelId: String): VrMeasurement =
            VrMeasurement(uuid, panelId)
    }
}
