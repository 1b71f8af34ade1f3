/*
 * Stand-in for the Mapbox attribution plugin's settings (the SDK is not served, a renderer is not
 * rebuilt): an immutable value of eight fields and its builder.
 */
package com.mapbox.maps.plugin.attribution.generated;

public final class AttributionSettings {
    /** Shown or not. */
    public final boolean a;
    /** Icon colour and gravity. */
    public final int b;
    public final int c;
    /** Margins in pixels. */
    public final float d;
    public final float e;
    public final float f;
    public final float g;
    /** Clickable or not. */
    public final boolean h;

    public AttributionSettings(boolean a, int b, int c, float d, float e, float f, float g, boolean h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }

    public static final class a_2 {
        public boolean a;
        public int b;
        public int c;
        public float d;
        public float e;
        public float f;
        public float g;
        public boolean h;
    }
}
