/*
 * Stand-in for the Mapbox compass plugin's settings (the SDK is not served, a renderer is not
 * rebuilt): shown or not, its top and right margins in pixels, its image, and whether it fades
 * when the map faces north.
 */
package com.mapbox.maps.plugin.compass.generated;

import com.mapbox.maps.ImageHolder;

public final class CompassSettings {
    public final boolean a;
    public final float d;
    public final float e;
    public final ImageHolder image;
    public final boolean j;

    public CompassSettings(boolean a, float d, float e, ImageHolder image, boolean j) {
        this.a = a;
        this.d = d;
        this.e = e;
        this.image = image;
        this.j = j;
    }

    /** A builder that starts from these settings. */
    public Builder a() {
        Builder builder = new Builder();
        builder.a = a;
        builder.d = d;
        builder.e = e;
        builder.image = image;
        builder.j = j;
        return builder;
    }

    public static final class Builder {
        public boolean a = true;
        public float d;
        public float e;
        public ImageHolder image;
        public boolean j = true;

        public CompassSettings a() {
            return new CompassSettings(a, d, e, image, j);
        }
    }
}
