/*
 * Stand-in for the Mapbox scale-bar plugin's settings (the SDK is not served, a renderer is not
 * rebuilt): an immutable value with the fields that the project sets, and its builder.
 */
package com.mapbox.maps.plugin.scalebar.generated;

public final class ScaleBarSettings {
    /** Shown or not. */
    public final boolean a;
    /** Gravity of the bar. */
    public final int b;
    /** Left and bottom margins in pixels. */
    public final float c;
    public final float f;
    public final boolean o;

    public ScaleBarSettings(boolean a, int b, float c, float f, boolean o) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.f = f;
        this.o = o;
    }

    /** A builder that starts from these settings. */
    public a_2 a() {
        a_2 builder = new a_2();
        builder.a = a;
        builder.b = b;
        builder.c = c;
        builder.f = f;
        builder.o = o;
        return builder;
    }

    public static final class a_2 {
        public boolean a;
        public int b;
        public float c;
        public float f;
        public boolean o;

        public ScaleBarSettings a() {
            return new ScaleBarSettings(a, b, c, f, o);
        }
    }
}
