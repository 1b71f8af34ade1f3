/*
 * Mutable pair of strings named first and second, null until set.
 */
package app.model;

public final class StringPairHolder {
    public String first;
    public String second;
}
