/*
 * Draws a small spinning progress ring centered in whatever area the caller's modifier sets, using
 * the dialog color for its arc and the theme's surface variant for its track.
 */
@file:JvmName("AdLoadingIndicatorKt")

package app.iccard.dialog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import jp.co.weltalin.android.apps.transit.R

@Composable
internal fun AdLoadingIndicator(
    modifier: Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The ring is always 16dp with a 2dp stroke, so the modifier only sets the space it is
        // centered in.
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = colorResource(R.color.dialog_color),
            strokeWidth = 2.dp,
            trackColor = MaterialTheme.colorScheme.surfaceVariant
        )
    }
}
