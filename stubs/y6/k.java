/*
 * Stand-in for the Mapbox gestures library's rotate detector (obfuscated name; not served).
 */
package y6;

public class k {
}
