/*
 * Renders a label as bold 14sp Text; the RowScope receiver restricts calls to Row-scoped content,
 * such as a button body.
 */
package agreement.ui.modal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.ModalButtonLabel(label: String) {
    Text(
        text = label,
        fontWeight = FontWeight.Bold,
        fontSize = 14.sp
    )
}
