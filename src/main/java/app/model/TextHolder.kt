/*
 * Immutable wrapper around one String, which is allowed to be null.
 */
package app.model

class TextHolder(val text: String?)
