/*
 * Lays out a dialog body as a padded column with three parts: a title built from the given title
 * and icon, a row that shows an optional spinner beside the caller's content, and a right-aligned
 * row of buttons. The class is itself a composable function value that takes a ColumnScope, so it
 * can be passed and invoked wherever such a lambda is expected. All layout happens in invoke,
 * using the values fixed in the constructor.
 */
package app.iccard.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import jp.co.weltalin.android.apps.transit.R

/**
 * dismissButton and confirmButton are nullable, and a null one is simply left out of the button
 * row.
 */
class CommonDialog(
    private val title: String,
    private val icon: Painter,
    private val showProgress: Boolean,
    private val content: @Composable () -> Unit,
    private val dismissButton: @Composable (DialogButtonScope.() -> Unit)?,
    private val confirmButton: @Composable (DialogButtonScope.() -> Unit)?,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CommonDialog2.showTitle(title, icon)
            // Adds a 16dp vertical gap between the title and the content row.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .size(16.dp),)
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ){
                // The spinner shares a row with content, and its 16dp end padding separates the
                // two; when showProgress is false, the content starts at the row's left edge.
                if (showProgress) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .size(36.dp),
                        color = colorResource(id = R.color.dialog_color),
                        trackColor = MaterialTheme.colorScheme.surfaceVariant,
                    )
                }
                content()
            }
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .size(16.dp),)
            // align(Alignment.End) pushes the button row to the right edge, even though the column
            // aligns its other children to Start.
            Row(
                modifier = Modifier.align(Alignment.End),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Dismiss is emitted before confirm, so confirm ends up rightmost; each button
                // receives its own fresh DialogButtonScope.
                dismissButton?.invoke(DialogButtonScope())
                confirmButton?.invoke(DialogButtonScope())
            }
        }
    }
}
