/*
 * Stand-in for the Mapbox viewport plugin's status observer (obfuscated name; the SDK is not
 * served).
 */
package f8;

public interface i {
    void a(h from, h to, g8.f reason);
}
