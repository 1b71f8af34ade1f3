/*
 * An empty deprecated interface; implementing it adds no methods, only the marker type.
 */
package app.testing;

@Deprecated
public interface DeprecatedMarker {

}
