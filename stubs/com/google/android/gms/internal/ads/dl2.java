// Stand-in for an obfuscated class of the ads library (its bundled key-management code), which is
// not served here; ad services are not rebuilt. CalendarCryptoHelper, a class merged with those
// internals, is its only user.
package com.google.android.gms.internal.ads;

/** MAC parameters: the tag size. D() starts a builder whose message is b. */
public final class dl2 {
    public int tagSize;

    public static Builder D() {
        return new Builder();
    }

    public static void F(dl2 params, int tagSize) {
        params.tagSize = tagSize;
    }


    public int C() {
        return tagSize;
    }
    public static final class Builder {
        public final Object b = new dl2();

        /** Makes the message ready for changes; the builder holds one message throughout. */
        public void n() {
        }

        public Object l() {
            return b;
        }
    }
}
