/*
 * Draws a full-width, bold header strip on a secondary surface colour, then renders the caller's
 * content directly below it in the same column. Padding, colour and text style all come from app
 * resources and the theme, so sizes and colours are changed there rather than here.
 */
package app.iccard.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.compose.design.TransitTheme

/**
 * The modifier applies to the outer column, not to the header text, so callers size or place the
 * whole section with it.
 */
@Composable
fun sectionHeader(title: String, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // background comes before padding in the chain, so the coloured area includes the padding;
        // no end padding is set, so a long title can run up to the right edge.
        Text(
            modifier = Modifier
                .background(color = colorResource(id = R.color.v1_surface_secondary))
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(id = R.dimen.list_title_left_padding),
                    top = dimensionResource(id = R.dimen.list_title_top_padding),
                    bottom = dimensionResource(id = R.dimen.list_title_bottom_padding),
                ),
            style = TransitTheme.typography.txtS.copy(fontWeight = FontWeight.Bold),
            text = title,
            textAlign = TextAlign.Start,
        )
        content()
    }
}
