/*
 * Stand-in for the Mapbox compass plugin's click listener (obfuscated name; the SDK is not served).
 */
package w7;

public interface h {
    /** The compass was clicked. */
    void a();
}
