package jp.co.weltalin.android.apps.transit.keep

/**
 * The parameter a train-location poll sends each time: with kind 2, the comma-separated dia ids it
 * was given.
 */
class KeepItemRequest(private val value: Any, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        else -> value as String
    }
}
