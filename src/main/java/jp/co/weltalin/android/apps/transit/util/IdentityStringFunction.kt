/*
 * Returns its argument unchanged, as a String-to-String function object.
 */
package jp.co.weltalin.android.apps.transit.util

class IdentityStringFunction : (String) -> String {
    override fun invoke(value: String) = value
}
