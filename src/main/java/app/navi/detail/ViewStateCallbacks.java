/*
 * Contract for showing or hiding a view and checking whether a timestamp has expired.
 */
package app.navi.detail;

public interface ViewStateCallbacks {
    void hide();
    boolean isExpired(long timestamp);
    void show();
}
