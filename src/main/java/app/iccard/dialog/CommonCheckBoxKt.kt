/*
 * Renders a Material checkbox tinted with the current Android theme's activated and normal control
 * colors, which rememberThemeColor reads from the theme. The checkbox drops the minimum
 * touch-target padding, so it takes up only its drawn size.
 */
@file:JvmName("CommonCheckBoxKt")

package app.iccard.dialog

import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp

@Composable
fun CommonCheckBox(modifier: Modifier = Modifier, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    val checkedColor = rememberThemeColor(android.R.attr.colorControlActivated)
    val uncheckedColor = rememberThemeColor(android.R.attr.colorControlNormal)

    // Providing Dp.Unspecified turns off the enforced minimum interactive size, so no extra
    // padding surrounds the checkbox.
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentSize provides Dp.Unspecified
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = modifier,
            colors = CheckboxDefaults.colors(
                checkedColor = checkedColor,
                uncheckedColor = uncheckedColor
            )
        )
    }
}

@Composable
fun rememberThemeColor(attr: Int): Color {
    val context = LocalContext.current
    // remember has no keys, so the theme is read only on first composition and a later theme or
    // context change is not picked up.
    return remember {
        context.theme.obtainStyledAttributes(intArrayOf(attr)).let {
            val color = it.getColor(0, -1)
            it.recycle()

            // -1 is the fallback when the theme has no color for the attribute
            if (color == -1) Color.Unspecified else Color(color)
        }
    }
}
