/*
 * Enabled is a boxed Boolean, so null differs from false.
 */
package app.model;

public final class IntBooleanStringHolder {
    public int code;
    public Boolean enabled;
    public int index;
    public String text;
}
