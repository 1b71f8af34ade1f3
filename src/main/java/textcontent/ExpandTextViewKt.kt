/*
 * Renders a collapsible section: a tappable row holding a chevron icon and the main headline, with
 * the content's items sliding open or closed beneath it. Tapping the row flips a saved expanded
 * flag, which both swaps the icon and drives the animated visibility of the item list. The icon's
 * measured width is kept in state and reused as a leading spacer, so each item lines up with the
 * headline text rather than with the icon.
 */
package textcontent

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentItemType
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentsResponse

@Composable
fun ExpandTextView(content: ContentsResponse.MainContent) {

    // rememberSaveable keeps the flag across recreation such as a configuration change, and the
    // section starts collapsed.
    var expanded by rememberSaveable { mutableStateOf(false) }
    // Measured icon width, used to indent the expanded items under the headline text
    var width by remember { mutableStateOf(0.dp) }
    // The density is captured here so the layout callback below can convert the icon's pixel width
    // into dp.
    val density = LocalDensity.current

    Column {
        Row(
            modifier = Modifier.clickable(enabled = true, onClick = { expanded = !expanded }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The width is only known after the first layout pass, so until then the item spacers
            // are 0.dp wide.
            Icon(
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    width = with(density) { coordinates.size.width.toDp() }
                },
                imageVector = if (expanded) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
                contentDescription = "",
                tint = MaterialTheme.colorScheme.secondary,
            )
            HeadlineContent(text = content.value)
        }

        // When collapsed, the items leave the composition once the shrink animation finishes.
        AnimatedVisibility(visible = expanded, enter = expandVertically(), exit = shrinkVertically()) {
            Column {
                content.items.forEach {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Spacer(Modifier.width(width))
                        // Items of any other type render nothing but still add a Row containing
                        // only the spacer.
                        when( it.type ){
                            ContentItemType.HEADLINE -> {
                                HeadlineContent(text = it.value)
                            }
                            ContentItemType.TEXT -> {
                                TextContent(text = it.value)
                            }
                            ContentItemType.LINK -> {
                                LinkContent(text = it.value)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }
}
