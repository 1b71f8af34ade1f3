/*
 * Builds an About section in Compose: a paragraph with a tappable link in the middle, a divider,
 * and a row pairing a version label with a version value. overviewContainer stacks
 * overviewContent, Divider and appVersion in that order in a Column. overviewContent builds its
 * paragraph from four string resources, using appendLink to wrap the link text in an underlined
 * URL annotation. Every Text in this file uses 16sp and the v1_text_primary color resource.
 */
@file:JvmName("AboutOverview")

package app.about.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import app.iccard.dialog.Divider
import jp.co.weltalin.android.apps.transit.R

@Composable
fun appVersion(modifier: Modifier) {
    // SpaceBetween pushes the label to the start and the value to the end, across whatever width
    // the caller's modifier gives the row.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.label_preferences_version),
            modifier = Modifier,
            fontSize = 16.sp,
            color = colorResource(R.color.v1_text_primary),
            textAlign = TextAlign.Start,
        )
        Text(
            text = "7.55.5",
            modifier = Modifier,
            fontSize = 16.sp,
            color = colorResource(R.color.v1_text_primary),
            textAlign = TextAlign.End,
        )
    }
}

@Composable
fun AnnotatedString.Builder.appendLink(text: String, url: String) {
    // colorResource is composable, so this extension must be @Composable too; it works inside
    // buildAnnotatedString because that builder lambda is inlined into the calling composable.
    val linkColor = colorResource(R.color.about_text_ripple)
    // pushLink returns the style stack index, and pop(index) closes this annotation plus anything
    // pushed after it.
    val index = pushLink(
        LinkAnnotation.Url(
            url = url,
            styles = TextLinkStyles(
                style = SpanStyle(
                    color = linkColor,
                    textDecoration = TextDecoration.Underline
                )
            )
        )
    )
    // The finally closes the link even if append fails, so text appended later is never part of
    // the link.
    try {
        append(text)
    } finally {
        pop(index)
    }
}

// The passed modifier is not used; the layout always starts from a plain Modifier.
@Composable
fun overviewContainer(modifier: Modifier = Modifier) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Content and version get the same padded full-width modifier, while the divider takes a
        // plain Modifier.
        overviewContent(Modifier.paddedFullWidth())
        Divider(modifier = Modifier)
        appVersion(Modifier.paddedFullWidth())
    }
}

@Composable
fun overviewContent(modifier: Modifier) {
    val overviewBlockLeft = stringResource(R.string.about_overview_1)
    val overviewBlockRight = stringResource(R.string.about_overview_2)
    val url = stringResource(R.string.about_overview_link)
    val urlLinks = stringResource(R.string.about_overview_link_url)
    // Order matters: for left "A ", link "B" and right " C", the result reads "A B C" and only "B"
    // is tappable.
    val overviewBlock = buildAnnotatedString {
        append(overviewBlockLeft)
        appendLink(url, urlLinks)
        append(overviewBlockRight)
    }
    Text(
        text = overviewBlock,
        modifier = modifier,
        fontSize = 16.sp,
        color = colorResource(R.color.v1_text_primary),
    )

}
