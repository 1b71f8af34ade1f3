package jp.co.weltalin.android.haas.core.util

/**
 * A service that reports its state; value is the name sent with each state log.
 */
interface BaseServiceType {
    val value: String
}
