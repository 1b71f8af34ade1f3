/*
 * Stand-in for the Mapbox location component's 2D puck (the SDK is not served, a renderer is not
 * rebuilt): its images and its scale expression (JSON).
 */
package com.mapbox.maps.plugin;

import com.mapbox.maps.ImageHolder;

public final class LocationPuck2D {
    private final ImageHolder topImage;
    private final ImageHolder bearingImage;
    private final ImageHolder shadowImage;
    private final String scaleExpression;

    public LocationPuck2D(ImageHolder topImage, ImageHolder bearingImage, ImageHolder shadowImage, String scaleExpression) {
        this.topImage = topImage;
        this.bearingImage = bearingImage;
        this.shadowImage = shadowImage;
        this.scaleExpression = scaleExpression;
    }

    public ImageHolder getTopImage() { return topImage; }

    public ImageHolder getBearingImage() { return bearingImage; }

    public ImageHolder getShadowImage() { return shadowImage; }

    public String getScaleExpression() { return scaleExpression; }
}
