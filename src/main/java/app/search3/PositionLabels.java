/*
 * Publishes a fixed three-element array of single-character label strings as a shared static
 * constant.
 */
package app.search3;

public final class PositionLabels {
    public static final String[] labels = {"前", "中", "後"};
}
