/*
 * Draws one card of a dynamic carousel ad from a BannerState: an image filling the card, a text
 * strip pinned to its bottom and an optional badge in the top-start corner.
 * SpbpDynamicCarouselCard stacks these three in a Box, and CardText chooses a single line of
 * content for the strip. Colors are read from YJSpbpDynamicCarouselView.LocalColorPalette at each
 * use, and sizes go through sp2dp.
 */
package jp.co.weltalin.android.ads.spbpdad

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ad.parser.BannerState
import app.text.NumberParser
import coil3.compose.AsyncImage
import jp.co.weltalin.android.ads.YJSpbpDynamicCarouselView
import jp.co.weltalin.android.ads.spbpdad.state.BadgeType
import jp.co.weltalin.android.apps.transit.R

@Composable
internal fun CardBadge(
    banner: BannerState,
    modifier: Modifier,
) {
    // The badge needs both its text and a known type. If either is missing, the function returns
    // early and emits nothing.
    val text = banner.badgeText ?: return
    // The type is found by matching each BadgeType's string against banner.badgeType. A null or
    // unrecognized type hides the badge.
    val type = BadgeType.entries.find { it.string == banner.badgeType } ?: return
    Text(
        text = text,
        modifier = modifier
            .background(
                color = type.color,
                shape = RoundedCornerShape(topStart = 2.dp, bottomEnd = 5.dp),
            )
            .padding(horizontal = 3.dp, vertical = 4.dp),
        color = Color.White,
        fontSize = 11.dp.sp2dp(),
        fontWeight = FontWeight.Bold,
        lineHeight = 11.dp.sp2dp(),
    )
}

@Composable
internal fun CardImage(
    banner: BannerState,
    fallbackUrl: String?,
    modifier: Modifier,
) {
    // The banner's own image wins over fallbackUrl. The tiled noImage painter is passed as both
    // error and fallback, so a failed load and a null model draw the same placeholder.
    val url = banner.imageUrl ?: fallbackUrl
    val colorPalette = YJSpbpDynamicCarouselView.LocalColorPalette.current
    val painter = tiledPainter(colorPalette.noImage)
    AsyncImage(
        model = url,
        contentDescription = null,
        error = painter,
        fallback = painter,
        modifier = modifier.clip(RoundedCornerShape(2.dp)),
        contentScale = ContentScale.Fit,
    )
}

@Composable
internal fun CardText(
    banner: BannerState,
    modifier: Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = YJSpbpDynamicCarouselView.LocalColorPalette.current.cardTextBackground,
                shape = RoundedCornerShape(bottomEnd = 2.dp, bottomStart = 2.dp),
            )
            .padding(horizontal = 4.dp, vertical = 1.5.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Content is chosen in priority order: price, then rating, then title. If all three are
        // absent, the strip still draws its background and padding, but with no text.
        val price = banner.price
        if (price != null) {
            PriceText(
                text = price,
                modifier = Modifier.align(Alignment.Center),
            )
        } else {
            val rating = banner.ratingStars
            val text = banner.ratingText
            // A rating needs both the star value and its text. One without the other falls through
            // to the title.
            if (rating != null && text != null) {
                RatingText(
                    rating = rating,
                    text = text,
                    modifier = Modifier.align(Alignment.Center),
                )
            } else {
                banner.title?.let {
                    // Unlike price and rating, which are centered, the title keeps the Box's
                    // TopStart alignment.
                    ItemText(
                        text = it,
                        modifier = Modifier,
                    )
                }
            }
        }
    }
}

@Composable
internal fun ItemText(
    text: String,
    modifier: Modifier,
) {
    Text(
        text = text,
        modifier = modifier,
        color = YJSpbpDynamicCarouselView.LocalColorPalette.current.cardItemText,
        fontSize = 11.dp.sp2dp(),
        lineHeight = 15.dp.sp2dp(),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

@Composable
internal fun PriceText(
    text: String,
    modifier: Modifier,
) {
    Text(
        text = text,
        modifier = modifier,
        color = YJSpbpDynamicCarouselView.LocalColorPalette.current.cardPriceText,
        fontSize = 11.dp.sp2dp(),
        fontWeight = FontWeight.Bold,
        lineHeight = 15.dp.sp2dp(),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

@Composable
internal fun RatingStars(
    rating: String,
    modifier: Modifier = Modifier,
) {
    // If the rating string cannot be parsed, no stars are drawn. RatingText still shows its text
    // beside the empty space.
    val ratingFloat = NumberParser.parseOrNull(rating) ?: return
    Row(
        horizontalArrangement = Arrangement.spacedBy((-1).dp),
        verticalAlignment = Alignment.Top,
        modifier = modifier,
    ) {
        // This draws exactly five stars, i = 1 through 5.
        for (i in 1..<6) {
            // How far this star lies past the rating decides filled, half or blank
            val x = i - ratingFloat
            // Branches are checked in order, so a boundary value takes the earlier branch: x =
            // 0.25 is filled and x = 0.75 is half. For a rating of 3.6, star 3 has x = -0.6
            // (filled), star 4 has x = 0.4 (half) and star 5 has x = 1.4 (blank). For a rating of
            // 3.8, star 4 has x = 0.2, so it is filled.
            val id = when {
                x in -5.0..0.25 -> {
                    R.drawable.yjadsdk_dynamic_rating_star_fill
                }

                x in 0.25..0.75 -> {
                    R.drawable.yjadsdk_dynamic_rating_star_half
                }

                x in 0.75..5.0 -> {
                    R.drawable.yjadsdk_dynamic_rating_star_blank
                }

                else -> {
                    R.drawable.yjadsdk_dynamic_rating_star_fill
                }
            }
            Image(
                painter = painterResource(id),
                contentDescription = null,
            )
        }
    }
}

@Composable
internal fun RatingText(
    rating: String,
    text: String,
    modifier: Modifier,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(1.dp),
        verticalAlignment = Alignment.Top,
        modifier = modifier.padding(start = 4.dp),
    ) {
        RatingStars(rating = rating)
        Text(
            text = text,
            color = YJSpbpDynamicCarouselView.LocalColorPalette.current.cardRatingText,
            fontSize = 10.dp.sp2dp(),
            lineHeight = 15.dp.sp2dp(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
internal fun SpbpDynamicCarouselCard(
    itemData: BannerState,
    fallbackUrl: String?,
    modifier: Modifier,
) {
    // Background and border share the same 2dp rounded shape, so the outline follows the filled
    // corners.
    Box(
        modifier = modifier
            .background(
                color = YJSpbpDynamicCarouselView.LocalColorPalette.current.cardBackground,
                shape = RoundedCornerShape(2.dp),
            )
            .border(
                width = 0.5.dp,
                color = YJSpbpDynamicCarouselView.LocalColorPalette.current.cardBorder,
                shape = RoundedCornerShape(2.dp),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Box children draw in call order. The image goes first so that the text strip and badge
        // paint over it.
        CardImage(
            banner = itemData,
            fallbackUrl = fallbackUrl,
            modifier = Modifier.fillMaxSize(),
        )
        // The strip is aligned to BottomStart and takes the full width through CardText's
        // fillMaxWidth, so it covers the bottom of the image.
        CardText(
            banner = itemData,
            modifier = Modifier.align(Alignment.BottomStart),
        )
        // The badge is drawn last so that it sits on top of both the image and the text strip.
        CardBadge(
            banner = itemData,
            modifier = Modifier.align(Alignment.TopStart),
        )
    }
}
