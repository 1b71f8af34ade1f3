/*
 * Stand-in for the Mapbox gestures plugin's rotate listener (obfuscated name; the SDK is not
 * served): begin, rotate and end.
 */
package z7;

public interface a0_2 {
    void a(y6.k detector);

    void b(y6.k detector);

    void c(y6.k detector);
}
