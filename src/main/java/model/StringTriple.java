/*
 * Holds three strings as first, second and third, in constructor argument order.
 */
package model;

public final class StringTriple {
    public final String first;
    public final String second;
    public final String third;

    public StringTriple(String a, String b, String c) {
        this.first = a;
        this.second = b;
        this.third = c;
    }
}
