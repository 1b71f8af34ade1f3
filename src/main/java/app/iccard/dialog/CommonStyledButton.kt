/*
 * Wraps a classic Android Button for use in Compose. The factory runs once: it themes the button
 * through a wrapped context and sets a selector background. The update block runs again on
 * recomposition and reapplies the text, click listener and enabled state, so changed arguments
 * reach the existing view.
 */
@file:JvmName("CommonStyledButton")

package app.iccard.dialog

import android.widget.Button
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import jp.co.weltalin.android.apps.transit.R

@Composable
fun showStyledButton(text: String, onClick: () -> Unit, modifier: Modifier, enabled: Boolean) {
    AndroidView(
        factory = { ctx ->
            Button(
                ContextThemeWrapper(
                    ctx,
                    R.style.btn_big_btn04
                )
            ).also { button ->
                button.setBackgroundResource(R.drawable.btn04_selector)
            }.apply {
                setOnClickListener {
                    onClick()
                }
                setText(text)
                isEnabled = enabled
            }
        },
        modifier = modifier,
        update = { button ->
            button.apply {
                // This repeats the factory's setup so that a new onClick lambda replaces the
                // listener captured when the button was first created.
                setText(text)
                setOnClickListener {
                    onClick()
                }
                isEnabled = enabled
            }
        }
    )
}
