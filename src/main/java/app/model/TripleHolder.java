/*
 * Mutable record of an id, a count and a name.
 */
package app.model;

public final class TripleHolder {
    public int count;
    public int id;
    public String name;
}
