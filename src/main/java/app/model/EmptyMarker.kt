/*
 * A class with no fields or methods, so an instance carries nothing beyond its type.
 */
package app.model

class EmptyMarker
