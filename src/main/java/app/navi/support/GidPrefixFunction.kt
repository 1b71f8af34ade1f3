/*
 * Prepends a fixed prefix to an identifier, so "42" becomes "gid:42".
 */
package app.navi.support

class GidPrefixFunction : (String) -> String {
    override fun invoke(id: String): String = "gid:$id"
}
