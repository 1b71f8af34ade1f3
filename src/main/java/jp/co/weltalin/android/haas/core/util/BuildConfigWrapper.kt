package jp.co.weltalin.android.haas.core.util

object BuildConfigWrapper {
    /**
     * The SDK version that the job scheduler stores as its job version.
     */
    val sdkVersion: String = "3.1.0"
}
