/*
 * Stand-in for the Mapbox Maps SDK's image holder (not served; a renderer is not rebuilt): the
 * drawable resource an image is made from.
 */
package com.mapbox.maps;

public final class ImageHolder {
    private final Integer drawableId;

    private ImageHolder(Integer drawableId) {
        this.drawableId = drawableId;
    }

    public static ImageHolder from(int drawableId) {
        return new ImageHolder(drawableId);
    }

    public Integer getDrawableId() {
        return drawableId;
    }
}
