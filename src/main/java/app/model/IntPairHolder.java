/*
 * Mutable start and end index pair, both zero by default.
 */
package app.model;

public final class IntPairHolder {
    public int endIndex;
    public int startIndex;
}
