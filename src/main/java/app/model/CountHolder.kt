/*
 * Immutable wrapper around one Int count, exposed to Java as a plain field with no getter.
 */
package app.model

class CountHolder(@JvmField val count: Int)
