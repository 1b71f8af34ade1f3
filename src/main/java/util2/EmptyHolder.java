/*
 * Exposes one shared Sentinel instance, EMPTY, usable as a reference-compared marker.
 */
package util2;

public final class EmptyHolder<R> {
    public static final Sentinel EMPTY = new Sentinel<>();

    public static final class Sentinel<R> {
    }

}
