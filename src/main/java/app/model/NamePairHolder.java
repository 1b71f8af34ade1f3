/*
 * Mutable pair of strings named first and second, null until set.
 */
package app.model;

public final class NamePairHolder {
    public String first;
    public String second;
}
