/*
 * Supplies the rounded-corner Shapes that PrivacyPolicyTheme passes to MaterialTheme. Sizes not
 * set here, such as extraSmall, keep the Material 3 defaults.
 */
package privacy.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

object AppShapes {
    internal val shapes = Shapes(
        small = RoundedCornerShape(4.dp),
        medium = RoundedCornerShape(8.dp),
        large = RoundedCornerShape(16.dp),
    )
}
