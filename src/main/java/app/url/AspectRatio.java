package app.url;

public final class AspectRatio {
    public int height = 0;
    public int width = 0;

    /**
     * Gives width/height when widthOverHeight is true, otherwise height/width. An unknown size falls back to
     * 16:9 (1.777…) or 9:16 (0.5625).
     */
    public final double getAspectRatio(boolean widthOverHeight) {
        int currentHeight;
        int currentWidth = this.width;
        if (currentWidth <= 0 || (currentHeight = this.height) <= 0) {
            return widthOverHeight ? 1.7777777777777777d : 0.5625d;
        }
        return widthOverHeight ? ((double) currentWidth) / ((double) currentHeight) : ((double) currentHeight) / ((double) currentWidth);
    }
}
