/*
 * Contract for picking, checking and clearing a selection by string key.
 */
package app.navi.detail;

public interface SelectionCallbacks {
    boolean isAvailable(String key);
    void reset();
    void select(String key);
}
