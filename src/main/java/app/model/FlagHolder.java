/*
 * Single mutable boolean flag, which starts false when created.
 */
package app.model;

public final class FlagHolder {
    public boolean flag;
}
