/*
 * Renders one terms item's text, padded 16dp horizontally and 8dp vertically, and can be passed
 * wherever a @Composable BoxScope.() -> Unit content slot is expected.
 */
package app.about.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.co.weltalin.android.apps.transit.ui.compose.design.CustomTypographyLocal

class TermsRippleContent(private val termItem: TermsItem) : @Composable
BoxScope.() -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        // The typography comes from a composition local, so txtL follows whatever theme provides
        // it.
        val typo = CustomTypographyLocal.LocalCustomTypography.current
        Text(
            text = termItem.text,
            modifier = Modifier.padding(
                horizontal = 16.dp,
                vertical = 8.dp,
            ),
            style = typo.txtL,
        )
    }
}
