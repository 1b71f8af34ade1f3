/*
 * Immutable wrapper holding a single Int index that is fixed at construction.
 */
package app.model

class IndexHolder(val index: Int)
