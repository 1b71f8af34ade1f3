/*
 * Selects what is collected: nothing, network state, throughput, or both.
 */
package jp.co.weltalin.android.silop.model

enum class LorraraNetworkLoggingType {
    /**
     * 何も取得しない
     */
    NONE,

    /**
     * ネットワーク状態のみ取得する
     */
    NETWORK,

    /**
     * 通信速度のみ取得する
     */
    THROUGHPUT,

    /**
     * 両方取得する
     */
    BOTH
}
