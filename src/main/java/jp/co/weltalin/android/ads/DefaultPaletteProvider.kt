/*
 * Returns the light palette each time it is invoked, as a default.
 */
package jp.co.weltalin.android.ads

import jp.co.weltalin.android.ads.spbpdad.theme.ColorPalette

internal object DefaultPaletteProvider : () -> ColorPalette {
    override fun invoke() = ColorPalette.LIGHT

}
