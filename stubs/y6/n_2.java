/*
 * Stand-in for the Mapbox gestures library's scale detector (obfuscated name; not served).
 */
package y6;

public class n_2 {
}
