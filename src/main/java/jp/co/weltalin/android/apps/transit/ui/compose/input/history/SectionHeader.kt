/*
 * Draws a section title as a full-width band on the primary surface colour, with the given title
 * shown in bold small theme type.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.input.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.compose.design.TransitTheme

/**
 * リストに表示するセクションのタイトル
 *
 * @param title String セクションのタイトル
 * @param modifier Modifier
 *
 */
@Composable
fun SectionHeader(
    title: String,
    modifier: Modifier = Modifier,
) {
    // The background comes after fillMaxWidth, so the colour spans the whole width even though the
    // text is indented. Any caller modifier is applied before both.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = colorResource(id = R.color.v1_surface_primary),
            ),
    ) {
        // Padding sits on the text rather than the column, so the 16dp above and 8dp below are
        // also filled with the background colour. The txtS style is copied with only fontWeight
        // changed to Bold, keeping its other attributes.
        Text(
            modifier = Modifier.padding(start = 8.dp, top = 16.dp, bottom = 8.dp),
            text = title,
            style = TransitTheme.typography.txtS.copy(
                fontWeight = FontWeight.Bold,
            ),
        )
    }
}
