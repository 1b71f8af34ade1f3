/*
 * Draws a Material3 top bar with a single-line title that ends in an ellipsis when too long. A
 * back-arrow button calls onNavigate. The bar has a 4dp shadow, and the title and icon both use
 * the secondary text color from resources.
 */
@file:JvmName("TopAppBar")

package app.iccard.dialog

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.co.weltalin.android.apps.transit.R

// The given modifier is applied, followed by the bar's own shadow modifier.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showTopAppBar(modifier: Modifier = Modifier, title: String, onNavigate: () -> Unit) {
    // Density converts 20dp to sp, dividing by the font scale. At a font scale of 1.5 the result
    // is about 13.3sp, which renders at 20dp again, so the title does not grow with the user's
    // font setting.
    val density = LocalDensity.current
    TopAppBar(
        title = {
            Text(
                text = title,
                color = colorResource(id = R.color.v1_text_secondary),
                fontSize = with(density) { 20.dp.toSp() },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        modifier = modifier.shadow(4.dp),
        navigationIcon = {
            IconButton(onClick = onNavigate) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                    tint = colorResource(id = R.color.v1_text_secondary),
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors().copy(
            containerColor = colorResource(id = R.color.v1_surface_primary)
        )
    )
}
