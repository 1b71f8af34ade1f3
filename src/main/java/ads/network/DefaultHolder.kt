/*
 * Declares an empty singleton object with no members.
 */
package ads.network

internal object DefaultHolder
