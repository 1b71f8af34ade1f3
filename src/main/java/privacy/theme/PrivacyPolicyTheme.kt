/*
 * Wraps dialog content in a MaterialTheme whose colors follow the setting held in
 * PrivacyPolicyAgreement.themeState. isDarkTheme collects that state, so a change in the setting
 * recomposes Theme and switches between the two schemes built from AppColors. Shapes and
 * typography come from AppShapes and AppTypography, and calling the object itself runs Theme.
 */
package privacy.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import jp.co.weltalin.android.privacypolicyagreement.sdk.ui.theme.PrivacyPolicyAgreementThemeEnum
import policy.dialog.PrivacyPolicyAgreement

object PrivacyPolicyTheme {
    /**
     * Slots not named in either scheme keep the defaults of darkColorScheme or lightColorScheme.
     */
    val darkColorScheme = darkColorScheme(
        primary = AppColors.darkPrimary,
        onPrimary = AppColors.darkOnPrimary,
        secondary = AppColors.darkSecondary,
        surface = AppColors.darkSurface,
        onSurface = AppColors.darkOnSurface
    )

    val lightColorScheme = lightColorScheme(
        primary = AppColors.lightPrimary,
        onPrimary = AppColors.lightOnPrimary,
        secondary = AppColors.lightTranslucentSecondary,
        surface = AppColors.lightSurface,
        onSurface = AppColors.lightTranslucentPrimary
    )

    /** Theme, as the dialog calls it. */
    @Composable
    operator fun invoke(content: @Composable () -> Unit) = Theme(content)

    @Composable
    fun Theme(
        content: @Composable () -> Unit
    ) {
        MaterialTheme(
            colorScheme = if (isDarkTheme()) darkColorScheme else lightColorScheme,
            shapes = AppShapes.shapes,
            typography = AppTypography.typography,
            content = content
        )
    }

    @Composable
    fun isDarkTheme(): Boolean {
        // collectAsState needs a composition, which is why this is @Composable. The when covers
        // all three enum values, so a new value needs its own branch here.
        return when (PrivacyPolicyAgreement.themeState
            .collectAsState().value) {
            PrivacyPolicyAgreementThemeEnum.LIGHT -> {
                false
            }
            PrivacyPolicyAgreementThemeEnum.DARK -> {
                true
            }
            // SYSTEM defers to the device's night mode, which isSystemInDarkTheme reads from the
            // current configuration.
            PrivacyPolicyAgreementThemeEnum.SYSTEM -> {
                isSystemInDarkTheme()
            }
        }
    }
}
