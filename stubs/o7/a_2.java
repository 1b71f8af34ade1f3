/*
 * Stand-in for the Mapbox style extension's style transition (obfuscated name; the SDK is not
 * served): the duration and delay of a property's change, in milliseconds.
 */
package o7;

public final class a_2 {
    public final long duration;
    public final long delay;

    public a_2(a_3 builder) {
        this.duration = builder.a;
        this.delay = builder.b;
    }

    public static final class a_3 {
        /** Duration. */
        public long a;
        /** Delay. */
        public long b;
    }
}
