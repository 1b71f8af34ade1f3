package app.url;

public final class AspectRatio {
    public int height = 0;
    public int width = 0;

    /**
     * Gives width/height when widthOverHeight is true, otherwise height/width. An unknown size falls back to
     * 16:9 (1.777…) or 9:16 (0.5625).
     */
    public final double getAspectRatio(boolean widthOverHeight) {
        int i;
        int i2 = this.width;
        if (i2 <= 0 || (i = this.height) <= 0) {
            return widthOverHeight ? 1.7777777777777777d : 0.5625d;
        }
        return widthOverHeight ? ((double) i2) / ((double) i) : ((double) i) / ((double) i2);
    }
}
