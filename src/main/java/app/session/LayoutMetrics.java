package app.session;

/**
 * Screen and view sizes in pixels that the fullscreen ad screen measures once and reuses; 0 means
 * not measured yet.
 */
public final class LayoutMetrics {
    public int shortSide;
    public int longSide;
    public int statusBarHeight;
    public int seekBarHeight;
    public int descriptionHeight;
    public int balloonHeight;
}
