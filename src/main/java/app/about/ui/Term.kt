package app.about.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.iccard.dialog.Divider
import app.iccard.dialog.RippleBox
import jp.co.weltalin.android.apps.transit.R

@Composable
fun TermsContainer(
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current

    val getAboutTermsText = stringResource( R.string.about_terms)
    val getAboutMarketText = stringResource( R.string.about_terms_link)
    val getTermsEnvText = stringResource( R.string.about_terms_environment_info)
    val getTermsEnvLinkText = stringResource( R.string.about_terms_environment_info_link)
    val getTextLicensePrivacy = stringResource( R.string.others_privacy_policy)
    val getLinkLicensePrivacy = stringResource( R.string.about_privacy_policy_link)
    val getTextPrivacyCenter = stringResource( R.string.others_privacy_center)
    val getLinkPrivacyCenter = stringResource( R.string.about_privacy_center_link)
    val getTextOssLicence = stringResource( R.string.others_software)
    val getLinkOssLicence = stringResource( R.string.about_software_link)
    val getCopyright = stringResource( R.string.about_copyright)

    // remember has no keys, so the list keeps the strings and context captured in its first
    // composition until it leaves the composition.
    val list = remember {
        // Each click builds a new lambda from the context and the link text, then invokes it at
        // once.
        listOf(
            TermsItem(getAboutTermsText, { OpenUrlLambda(context, getAboutMarketText).invoke() }),
            TermsItem(getTermsEnvText, { OpenUrlLambda(context, getTermsEnvLinkText).invoke() }),
            TermsItem(getTextLicensePrivacy, { OpenUrlLambda(context, getLinkLicensePrivacy).invoke() }),
            TermsItem(getTextPrivacyCenter, { OpenUrlLambda(context, getLinkPrivacyCenter).invoke() }),
            TermsItem(getTextOssLicence, { OpenUrlLambda(context, getLinkOssLicence).invoke() }),
            TermsItem(getCopyright, { OpenCopyrightLambda(context).invoke() }),
        )
    }

    Column(modifier = modifier) {
        // A divider is drawn after every row, the last one included.
        for (item in list) {
            TermsContent(item)
            Divider()
        }
    }
}

/**
 * Draws one full-width ripple row that runs the item's onClick when tapped. Its text box is 48dp
 * high, and its width is half the screen's pixel width used directly as dp. For example, a 1080 px
 * wide display gives 540.dp.
 */
@Composable
fun TermsContent(
    item: TermsItem,
    modifier: Modifier = Modifier
) {
    RippleBox(
        modifier = modifier.fillMaxWidth(),
        onClick = item.onClick,
        colorResId = R.color.v1_surface_list_ripple,
        content = {
            val itemWidth = (LocalContext.current.resources.displayMetrics.widthPixels / 2).dp
            Text(
                text = item.text,
                modifier = Modifier.size(itemWidth, 48.dp),
                style = MaterialTheme.typography.bodyLarge.copy(
                    textAlign = TextAlign.Center
                )
            )
        },
    )
}
