/*
 * Stand-in for the Mapbox gestures plugin's scale listener (obfuscated name; the SDK is not
 * served): begin, scale and end.
 */
package z7;

public interface z_2 {
    void a(y6.n_2 detector);

    void b(y6.n_2 detector);

    void c(y6.n_2 detector);
}
