/*
 * Single-argument function that runs one of two behaviors, chosen by index. For 0, it stores the
 * checked-spot set on a SpotEditActivity. Otherwise, it formats a label string from the target and
 * the argument.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.setting

class SpotEditCheckedLambda(@JvmField val target: Any?, @JvmField val index: Int) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        // index picks which of the bundled functions runs
        when (this.index) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val checkedSpots = obj as Set<Nothing>
                val spotEditActivity = this.target as SpotEditActivity
                spotEditActivity.checkedSpots = checkedSpots
                // An empty set disables the left button, and any checked spot enables it.
                spotEditActivity.binding.leftButton.isEnabled = !checkedSpots.isEmpty()
                return Unit
            }
            else -> {
                val url = obj as String
                // For example, target "a" and argument "b" give "url-a(b)". A null target prints
                // as "null".
                return "url-" + (this.target as String?) + "(" + url + ")"
            }
        }
    }
}
