/*
 * Describes an image by pixel size and URL, and picks from candidates the one that fits a display
 * area.
 */
package jp.co.weltalin.gyao.foundation.value

import android.content.Context

data class Image(
    val width: Int = 0,
    val height: Int = 0,
    val url: String = ""
) {
    companion object {
        /**
         * 横長画像判定
         */
        @JvmStatic
        fun isWide(image: Image): Boolean {
            return if (image.width > 0) {
                // For example, 640x360 gives 0.5625 and counts as wide; a zero width is never
                // wide.
                image.height.toFloat() / image.width.toFloat() < 0.65625f
            } else false
        }

        /**
         * 与えられたwidth, heightの長方形領域に適合する画像を選ぶ
         * 領域が先頭画像以上に横長ならwidthを、そうでなければheightを基準に比較し、
         * 必要サイズ以上で最も小さい画像（なければ最も大きい画像）を返す
         */
        @JvmStatic
        fun suitableImage(context: Context, list: List<Image>, widthDp: Int, heightDp: Int) =
            suitableImage(list, widthDp, heightDp, context.resources.displayMetrics.density)

        @JvmStatic
        fun suitableImage(list: List<Image>, widthDp: Int, heightDp: Int, scale: Float): Image {
            if (list.isEmpty()) return Image()

            val requiredWidthInPx = widthDp * scale
            val requiredHeightInPx = heightDp * scale

            // Only the first image's aspect ratio is used, and a zero side counts as square.
            val resourceRatio = if (list[0].width == 0 || list[0].height == 0)
                1f
            else
                list[0].width.toFloat() / list[0].height.toFloat()

            // A zero height, or a first image no wider than the area, compares by width; a 16:9
            // image in a 320x180dp area compares by width.
            val horizontalUi = heightDp == 0 ||
                (widthDp != 0 && resourceRatio <= widthDp.toFloat() / heightDp.toFloat())

            return list
                .sortedByDescending { if (horizontalUi) it.width else it.height }
                .reduce { acc, current ->
                    val ratioDistance = 1f - if (horizontalUi) {
                        requiredWidthInPx / current.width.toFloat()
                    } else {
                        requiredHeightInPx / current.height.toFloat()
                    }
                    // After the descending sort, each image that covers the requirement replaces
                    // the kept one, so the smallest covering image wins; if none covers it, the
                    // largest stays.
                    if (ratioDistance >= 0f) current else acc
                }
        }
    }
}
