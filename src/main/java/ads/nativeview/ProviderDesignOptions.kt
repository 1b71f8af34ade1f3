/*
 * Holds the optional design settings for a native ad as one value, covering its outer box, media,
 * main text, sub text, principal text and call-to-action button. Every property is nullable and
 * defaults to null, so a caller can set only the settings it has; nothing shown here supplies a
 * value for a null. Colours are LightDarkColor pairs, which allow a light value, a dark value or
 * just one of the two. Border widths and several layout choices are strings, while sizes, margins
 * and ratios are floats.
 */
package ads.nativeview

/**
 * LightDarkColor has var properties, and a data class copy is shallow, so options made with copy
 * share the same colour objects. Changing a colour's light or dark value in place is therefore
 * seen through every copy, and equals and hashCode follow the changed values.
 */
data class ProviderDesignOptions(
    val adVerticalMargin: Float? = null,
    val adHorizontalMargin: Float? = null,
    val adVerticalPadding: Float? = null,
    val adHorizontalPadding: Float? = null,
    val adMaxWidth: Float? = null,
    // 広告全体の高さ
    val adHeight: Float? = null,
    // 広告の背景色
    val adBackgroundColor: LightDarkColor? = null,
    val adSubBackgroundColor: LightDarkColor? = null,
    val adHighlightColor: LightDarkColor? = null,
    val adBorderWidth: String? = null,
    val adBorderColor: LightDarkColor? = null,
    val adBorderType: String? = null,
    val textVerticalAlign: String? = null,
    // メディアの位置
    val mediaPosition: String? = null,
    val descriptionIsShown: Boolean? = null,
    val itemShownRatio: Float? = null,
    val mediaMargin: Float? = null,
    val mediaMaxWidth: Float? = null,
    val imageWidth: Float? = null,
    val imageHighlightColor: LightDarkColor? = null,
    val imageBorderWidth: String? = null,
    val imageBorderColor: LightDarkColor? = null,
    val imageBorderRadius: Float? = null,
    val videoBackgroundColor: LightDarkColor? = null,
    val mainTextMargin: Float? = null,
    val mainTextTopPadding: Float? = null,
    val mainTextBottomPadding: Float? = null,
    val mainTextFontSize: Float? = null,
    val mainTextIsBold: Boolean? = null,
    val mainTextColor: LightDarkColor? = null,
    val mainTextLineSpacingMultiplier: Float? = null,
    val mainTextLineSpacingExtra: Float? = null,
    val subTextTopPadding: Float? = null,
    val subTextBottomPadding: Float? = null,
    val subTextFontSize: Float? = null,
    val subTextIsBold: Boolean? = null,
    val subTextColor: LightDarkColor? = null,
    val subTextLineSpacingMultiplier: Float? = null,
    val subTextLineSpacingExtra: Float? = null,
    val principalMargin: Float? = null,
    val principalTopPadding: Float? = null,
    val principalBottomPadding: Float? = null,
    val principalFontSize: Float? = null,
    val principalIsBold: Boolean? = null,
    val principalColor: LightDarkColor? = null,
    val principalLineSpacingMultiplier: Float? = null,
    val principalLineSpacingExtra: Float? = null,
    // ボタンを表示するか否か
    val ctaIsShown: Boolean? = null,
    val ctaWidth: Float? = null,
    val ctaMargin: Float? = null,
    val ctaVerticalPadding: Float? = null,
    val ctaHorizontalPadding: Float? = null,
    val ctaBackgroundColor: LightDarkColor? = null,
    val ctaHighlightColor: LightDarkColor? = null,
    val ctaBorderColor: LightDarkColor? = null,
    val ctaBorderRadius: Float? = null,
    val ctaFontSize: Float? = null,
    val ctaColor: LightDarkColor? = null,
    val ctaIsBold: Boolean? = null,
) {
    /**
     * 暗いカラー・明るいカラーそれぞれの設色、または片方だけの設色をサポートする
     */
    data class LightDarkColor(
        var light: String? = null,
        var dark: String? = null
    )
}
