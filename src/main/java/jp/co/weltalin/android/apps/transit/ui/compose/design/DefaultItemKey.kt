/*
 * A key function that yields null for any item passed in.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.design

internal object DefaultItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
