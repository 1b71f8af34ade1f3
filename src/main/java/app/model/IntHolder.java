/*
 * Single mutable int value, which starts at zero when created.
 */
package app.model;

public final class IntHolder {
    public int value;
}
