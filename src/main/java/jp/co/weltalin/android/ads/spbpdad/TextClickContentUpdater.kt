/*
 * Keeps the ad data, two callbacks and a Modifier, and passes them by position to Main when the
 * object is invoked inside a composition.
 */
package jp.co.weltalin.android.ads.spbpdad

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ads.model.NativeAdData

internal class TextClickContentUpdater(
    private val adSource: NativeAdData,
    private val onTextClicked: (String) -> Unit,
    private val onIndexChanged: (Int) -> Unit,
    private val modifier: Modifier
) {

    @Composable
    operator fun invoke() = Main(adSource, onTextClicked, onIndexChanged, modifier)

}
