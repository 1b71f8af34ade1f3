/*
 * Immutable wrapper holding a single Boolean flag that is fixed at construction.
 */
package app.model

class FlagHolder2(val flag: Boolean)
