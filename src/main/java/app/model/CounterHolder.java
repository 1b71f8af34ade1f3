/*
 * Single mutable int count, starting at zero when created.
 */
package app.model;

public final class CounterHolder {
    public int count;
}
