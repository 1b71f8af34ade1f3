/*
 * Mutable label string with start and end int indexes.
 */
package app.model;

public final class StringIntHolder {
    public int endIndex;
    public String label;
    public int startIndex;
}
