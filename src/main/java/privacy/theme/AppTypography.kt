/*
 * Gives PrivacyPolicyTheme its Typography. Only headlineLarge is overridden, as bold 24 sp text,
 * and all other styles keep the Material 3 defaults.
 */
package privacy.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object AppTypography {
    internal val typography = Typography(
        headlineLarge = TextStyle(
            fontFamily = FontFamily.Default,
            fontWeight = FontWeight.Bold,
            fontSize = 24.sp
        )
    )
}
