package jp.co.weltalin.android.ads.nativeadview

/**
 * Namespace for design enums; reordering constants changes their ordinal values.
 */
object DesignOptions {

    /**
     * position of media
     */
    enum class MediaPosition {
        /** left side */
        LEFT,

        /** right side */
        RIGHT
    }

    /**
     * vertical align of text
     */
    enum class TextVerticalAlign {
        /** in the middle */
        MIDDLE,

        /** to the top */
        TOP
    }

    /**
     * border type of NativeAdView
     */
    enum class BorderType {
        /** border on the top */
        TOP,

        /** border on all sides*/
        ALL
    }
}
