/*
 * Renders a list of content items, in order, as one full-width padded column on a Surface filled
 * with the theme background. Each item is sent by its type to a matching composable, and types not
 * covered by the `when` draw nothing. The object at the end forwards to the same function.
 */
package agreement.ui.modal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentType
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentsResponse
import textcontent.ExpandTextView
import textcontent.HeadlineContent
import textcontent.LinkContent
import textcontent.SpacerContent
import textcontent.TextContent

@Composable
fun ModalTextContents(
    contents: List<ContentsResponse.MainContent>
) {
    Surface(modifier = Modifier) {
        Column(modifier = Modifier.fillMaxWidth().background(color = MaterialTheme.colorScheme.background).padding(16.dp)) {
            // An empty list still draws the padded Surface, only with nothing inside it.
            contents.forEach { content ->
                when (content.type) {
                    ContentType.HEADLINE -> HeadlineContent(content.value)
                    ContentType.TEXT -> TextContent(content.value)
                    ContentType.LINK -> LinkContent(content.value)
                    ContentType.SPACER -> SpacerContent()
                    // The expandable view receives the whole item, while the other branches
                    // receive only its `value`.
                    ContentType.EXPAND -> ExpandTextView(content = content)
                    else -> {}
                }
            }
        }
    }
}

/** The contents list as ModalSurface calls it. */
object ModalTextContents {
    /**
     * Returns exactly what the top-level function does.
     */
    @Composable
    fun renderContents(contents: List<ContentsResponse.MainContent>) = ModalTextContents(contents)
}
