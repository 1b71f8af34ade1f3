/*
 * Holds one object in a final field assigned once at construction.
 */
package app.dialogs;

public final class ObjectHolder {
    public final Object value;

    public ObjectHolder(Object value) {
        this.value = value;
    }
}
