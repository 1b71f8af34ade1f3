/*
 * Stand-in for the Mapbox scale-bar plugin's settings (the SDK is not served, a renderer is not
 * rebuilt): what the project sets on the scale bar, kept as given; nothing is drawn.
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
    /** Text colour (a colour resource id). */
    public final int g;
    /** Border width, bar height, text-to-bar margin and text size in pixels. */
    public final float j;
    public final float k;
    public final float l;
    public final float n;
    /** Metric units. */
    public final boolean o;
    /** Refresh interval in milliseconds. */
    public final long p;

    public ScaleBarSettings(boolean a, int b, float c, float f, int g, float j, float k, float l, float n, boolean o,
            long p) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.f = f;
        this.g = g;
        this.j = j;
        this.k = k;
        this.l = l;
        this.n = n;
        this.o = o;
        this.p = p;
    }

    /** A builder that starts from these settings. */
    public Builder a() {
        Builder builder = new Builder();
        builder.a = a;
        builder.b = b;
        builder.c = c;
        builder.f = f;
        builder.g = g;
        builder.j = j;
        builder.k = k;
        builder.l = l;
        builder.n = n;
        builder.o = o;
        builder.p = p;
        return builder;
    }

    public static class a_2 {
        public boolean a = true;
        public int b;
        public float c;
        public float f;
        public int g;
        public float j;
        public float k;
        public float l;
        public float n;
        public boolean o;
        public long p;

        public ScaleBarSettings a() {
            return new ScaleBarSettings(a, b, c, f, g, j, k, l, n, o, p);
        }
    }

    /** The builder the settings hand out (the same fields). */
    public static final class Builder extends a_2 {
    }
}
