package androidx.media3.exoplayer.analytics;

/**
 * Carries the push registration (a) and its topics listener (b) to the status task, whose result
 * PostResultTask reports back to them.
 */
public final class d1_2 {

    public final Object a;

    public final Object b;

    public d1_2(Object registration, Object listener) {
        this.a = registration;
        this.b = listener;
    }
}
