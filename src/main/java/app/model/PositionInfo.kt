/*
 * Immutable bundle of Int x, y and count, a nullable label and a non-null posCount string.
 */
package app.model

class PositionInfo(val x: Int, val y: Int, val count: Int, val label: String?, val posCount: String)
