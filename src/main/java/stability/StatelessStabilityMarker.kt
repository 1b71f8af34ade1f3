/*
 * Declares an empty class with no state, so any of its instances behaves alike.
 */
package stability

class StatelessStabilityMarker
