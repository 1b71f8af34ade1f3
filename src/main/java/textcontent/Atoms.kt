/*
 * Small text building blocks that share one default style with justified alignment and a 21sp line
 * height. Headline and body text are both 14sp, and only the headline is bold. The spacer adds a
 * fixed 30dp gap. The link draws its text underlined in the theme's primary colour and opens that
 * same text as a URI when tapped.
 */
package textcontent

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The default style sets no font size, because each composable below passes 14.sp itself.
 */
val defaultStyle = TextStyle(
    textAlign = TextAlign.Justify,
    lineHeight = 21.sp
)

@Composable
fun HeadlineContent(
    text: String,
    style: TextStyle = defaultStyle
) {
    // Text's explicit fontSize and fontWeight take precedence over the style, so a caller's style
    // cannot change them.
    Text(
        text = text,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        style = style
    )
}

@Composable
fun TextContent(
    text: String,
    style: TextStyle = defaultStyle
) {
    Text(
        text = text,
        fontSize = 14.sp,
        style = style
    )
}

@Composable
fun SpacerContent() {
    Spacer(modifier = Modifier.height(30.dp))
}

@Composable
fun LinkContent(
    text: String,
    style: TextStyle = defaultStyle
) {
    val uriHandler = LocalUriHandler.current

    // copy keeps the caller's alignment and line height but always replaces colour, size and
    // decoration.
    ClickableText(
        text = AnnotatedString(text),
        style = style.copy(
            color = MaterialTheme.colorScheme.primary,
            fontSize = 14.sp,
            textDecoration = TextDecoration.Underline
        ),
        onClick = { uriHandler.openUri(text) }
    )
}
