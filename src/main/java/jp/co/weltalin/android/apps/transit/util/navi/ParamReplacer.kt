/*
 * Rewrites one query parameter string: a pi104= or pi106= entry gets its stored value, and any
 * other parameter is returned unchanged.
 */
package jp.co.weltalin.android.apps.transit.util.navi

class ParamReplacer(private val pi104Value: String, private val pi106Value: String) : (String) -> String {

    override fun invoke(param: String): String {
        return when {
            param.startsWith("pi104=") -> "pi104=$pi104Value"
            param.startsWith("pi106=") -> "pi106=$pi106Value"
            else -> param
        }
    }
}
