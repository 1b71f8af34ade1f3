/*
 * Renders a promotional block that shows a header, then a row with an icon, a two-part title,
 * subtext, an optional estimated price and a tappable button. NearMeContent builds that shared
 * row. NearMeCard wraps it in a bordered, elevated Card with 12dp vertical padding. NearMeSection
 * places it on a plain surface-coloured box with 20dp padding under a larger header. Both wrappers
 * pass the nullable result and the click callback straight through, and the price line appears
 * only when a result is present.
 */
package compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.co.weltalin.android.apps.transit.R
import app.nearme.price.NearMeResult
import java.text.NumberFormat
import java.util.Locale

/**
 * Card variant: a 12sp header sits 8dp above the card, and the outer 6dp side padding insets the
 * whole block from its parent's edges.
 */
@Composable
fun NearMeCard(
    price: NearMeResult?,
    onButtonClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .padding(start = 6.dp, top = 20.dp, end = 6.dp, bottom = 6.dp)
            .fillMaxWidth()
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.near_me_header),
                modifier = Modifier.padding(start = 8.dp),
                style = TextStyle(
                    color = colorResource(R.color.v1_text_primary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(2.dp),
                colors = CardDefaults.cardColors(containerColor = colorResource(R.color.v1_surface_primary)),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
                border = BorderStroke(0.5.dp, colorResource(R.color.card_gray_border))
            ) {
                // The 12dp vertical padding keeps the card compact; NearMeSection passes 20dp for
                // the same content.
                NearMeContent(
                    result = price,
                    onButtonClick = onButtonClick,
                    verticalPadding = 12.dp
                )
            }
        }
    }
}

/**
 * The ad label and the Row are both children of one Box, so they stack in the same space instead
 * of being laid out one after the other; verticalPadding is the only spacing that callers set.
 */
@Composable
fun NearMeContent(
    result: NearMeResult?,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    verticalPadding: Dp
) {
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Aligned TopEnd inside the Box, this label is drawn over the row's top-right corner and
        // does not push the row down.
        Text(
            text = stringResource(R.string.ad_pr_text),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 6.dp, end = 8.dp),
            style = TextStyle(
                color = colorResource(R.color.v1_text_secondary),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal
            )
        )
        // The 8dp horizontal padding and the 8dp gaps between icon, text column and button are
        // fixed here; only the vertical padding comes from the caller.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = verticalPadding),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Image(
                painter = painterResource(R.drawable.nearme),
                contentDescription = null,
                modifier = Modifier.size(26.dp)
            )
            // weight(1f) gives this column all the width left after the 26dp icon, the 113dp
            // button and the two 8dp gaps, so long text wraps instead of pushing the button out of
            // the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Both spans are part of one Text, so the 16sp part and the 12sp part run on the
                // same line and wrap together.
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                color = colorResource(R.color.v1_text_primary),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                        ) {
                            append(stringResource(R.string.near_me_title_part1))
                        }
                        withStyle(
                            style = SpanStyle(
                                color = colorResource(R.color.v1_text_primary),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold
                            )
                        ) {
                            append(stringResource(R.string.near_me_title_part2))
                        }
                    }
                )
                Text(
                    text = stringResource(R.string.near_me_subtext),
                    color = colorResource(R.color.v1_text_secondary),
                    style = TextStyle(
                        fontSize = 12.sp
                    )
                )
                // When result is null, no placeholder is drawn and the column holds only the title
                // and the subtext.
                if (result != null) {
                    // NumberFormat with the Japan locale adds grouping separators, and the number
                    // is wrapped in a fixed prefix and suffix; for example, a price of 12345
                    // becomes "約12,345円〜".
                    val formattedPrice = "約${
                        NumberFormat.getNumberInstance(Locale.JAPAN).format(result.price)
                    }円〜"
                    Text(
                        text = formattedPrice,
                        style = TextStyle(
                            color = colorResource(R.color.v1_text_primary),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            }
            // The clip comes before the border and clickable, so the ripple is bounded by the same
            // 4dp rounded corners as the border. The padding comes after clickable, so the padded
            // area is still part of the touch target.
            Box(
                modifier = Modifier
                    .width(113.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .border(1.dp, colorResource(R.color.v1_border_key), RoundedCornerShape(4.dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(
                            color = Color(0xFF008AFF)
                        ),
                        onClick = onButtonClick
                    )
                    .padding(vertical = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.near_me_button_text),
                    style = TextStyle(
                        color = colorResource(R.color.v1_text_key),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                )
            }
        }
    }
}

/**
 * Section variant: an 18sp header with 16dp side insets and 12dp spacing, then the content on a
 * surface-coloured background without the card's border or elevation.
 */
@Composable
fun NearMeSection(
    result: NearMeResult?,
    onButtonClick: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.near_me_header),
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 20.dp,
                    end = 16.dp
                ),
                style = TextStyle(
                    color = colorResource(R.color.yj_transit_poi_end_text_primary),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.v1_surface_primary))
                    .padding(horizontal = 8.dp)
            ) {
                // The Box's 8dp horizontal padding plus the row's own 8dp gives a 16dp inset,
                // which lines the content up with the header's 16dp start padding.
                NearMeContent(
                    result = result,
                    onButtonClick = onButtonClick,
                    verticalPadding = 20.dp
                )
            }
        }
    }
}
