/*
 * Shows the label as bold 14sp Text, styled like ModalButtonLabel; as a RowScope extension it can
 * only be called within Row-scoped content.
 */
package agreement.ui.modal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.ModalTextButtonLabel(label: String) {
    Text(
        text = label,
        fontWeight = FontWeight.Bold,
        fontSize = 14.sp
    )
}
