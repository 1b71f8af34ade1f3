/*
 * Stand-in for the Mapbox gestures plugin's move listener (obfuscated name; the SDK is not
 * served): begin, move and end.
 */
package z7;

public interface x_2 {
    void a(y6.d detector);

    void b(y6.d detector);

    void c(y6.d detector);
}
