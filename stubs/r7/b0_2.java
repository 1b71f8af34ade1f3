/*
 * Stand-in for the Mapbox camera-animation plugin's animation options (obfuscated name; the SDK is
 * not served): the duration of a camera animation in milliseconds.
 */
package r7;

public final class b0_2 {
    public final Long duration;

    private b0_2(Long duration) {
        this.duration = duration;
    }

    public static final class a_2 {
        private Long duration;

        /** Sets the duration. */
        public a_2 b(long duration) {
            this.duration = duration;
            return this;
        }

        /** Builds the options. */
        public b0_2 a() {
            return new b0_2(duration);
        }
    }
}
