/*
 * Stand-in for a value class of the Mapbox Maps SDK (not served; a renderer is not rebuilt):
 * the screen area that a rendered-feature query covers.
 */
package com.mapbox.maps;

public final class RenderedQueryGeometry {
    private final ScreenBox screenBox;

    public RenderedQueryGeometry(ScreenBox screenBox) {
        this.screenBox = screenBox;
    }

    public ScreenBox getScreenBox() { return screenBox; }
}
