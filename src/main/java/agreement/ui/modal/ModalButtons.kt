/*
 * Renders a modal's action area as a full-width card with a primary submit button and, optionally,
 * a text skip button stacked beneath it. The caller owns all state: this composable reads enabled
 * and showSkip on each recomposition and passes clicks to onSubmit and onSkip.
 */
package agreement.ui.modal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ModalButtons(submitLabel : String, skipLabel: String, enabled : Boolean, onSubmit : () -> Unit, onSkip : () -> Unit, showSkip : Boolean) {
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = MaterialTheme.shapes.extraSmall,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth() // 幅を親に合わせる
                .background(MaterialTheme.colorScheme.background)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the submit button uses enabled. The skip button below has no enabled argument,
            // so it stays clickable while submit is disabled.
            Button(
                onClick = onSubmit,
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
                shape = MaterialTheme.shapes.small,
            ) {
                ModalButtonLabel(submitLabel)
            }
            // When showSkip is false, the skip button is left out of composition entirely rather
            // than hidden, so the column holds only the submit button.
            if(showSkip) {
                TextButton(
                    onClick = onSkip,
                    modifier = Modifier.fillMaxWidth(),
                    shape = MaterialTheme.shapes.small,
                ) {
                    ModalTextButtonLabel(skipLabel)
                }
            }
        }
    }
}
