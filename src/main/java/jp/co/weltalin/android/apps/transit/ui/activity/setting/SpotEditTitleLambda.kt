/*
 * Single-argument function that runs one of two behaviors, chosen by index. For 0, it sets a
 * SpotEditActivity's title from a count. Otherwise, it formats a label string from the target and
 * the argument.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.setting

import jp.co.weltalin.android.apps.transit.R

class SpotEditTitleLambda(@JvmField val target: Any?, @JvmField val index: Int) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        // index picks which of the bundled functions runs
        when (this.index) {
            0 -> {
                val intValue = obj as Int
                val spotEditActivity = this.target as SpotEditActivity
                val title: String
                // With a count of 3, the title is the regist_spot text followed by "(3件)". A count
                // of 0 or less shows the plain text.
                if (intValue > 0) {
                    title = spotEditActivity.getString(R.string.regist_spot) + "(" + intValue + "件)"
                } else {
                    title = spotEditActivity.getString(R.string.regist_spot)
                }
                spotEditActivity.setTitle(title)
                return Unit
            }
            else -> {
                val url = obj as String
                // For example, target "a" and argument "b" give "url-a(b)".
                return "url-" + (this.target as String?) + "(" + url + ")"
            }
        }
    }
}
