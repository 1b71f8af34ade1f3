/*
 * Draws a clickable full-width banner from a MelriBexExistUiState, and draws nothing when its type
 * is NONE. Otherwise a Column holds a Row and then a 2dp divider. The Row puts the info lines on
 * the left, a flexible spacer in the middle and a label with an arrow on the right. melriBexType
 * decides which info lines appear and how they are spaced. isCongestion picks between the
 * attention and negative resources for the background, arrow and divider. Every helper reads the
 * same state object, and a tap anywhere on the Column goes to state.onClickListener.
 */
@file:JvmName("MelriBexExistKt")

package telmevel

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.compose.design.CustomTypographyLocal
import jp.co.weltalin.android.apps.transit.ui.compose.design.TransitTheme.typography
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.detail.uistate.MelriBexExistUiState
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.detail.uistate.MelriBexExistUiState.MelriBexType

/**
 * Compose対応のダイヤ情報表示UI
 *
 * @param state ダイヤ情報UI状態
 */
@Composable
fun ComposeMelriBexExist(
    modifier: Modifier = Modifier,
    state: MelriBexExistUiState
) {
    // MelriBexTypeがNONEの場合(つまり両方とも表示がない場合)は何も表示しない
    if (state.melriBexType == MelriBexType.NONE) return

    // The same isCongestion test is repeated in DetourIndicator and BottomDivider, so the
    // background, arrow and divider change colour family together. Changing one test without the
    // others would mix the two schemes.
    val backgroundColorId = if (state.melriBexType.isCongestion) R.color.v1_surface_attention else R.color.v1_surface_negative

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(backgroundColorId))
            .clickable {
                // The clickable modifier is on the outer Column, so taps on the info lines, the
                // label, the arrow and the divider all trigger the same listener.
                state.onClickListener()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            InfoContent(state)
            // A weight of 1f takes all width the two neighbours leave free, which pushes
            // DetourIndicator to the right edge. The weight modifier is only available inside a
            // Row scope.
            Spacer(modifier = Modifier.weight(1f))
            DetourIndicator(state)
        }
        BottomDivider(state)
    }
}

/**
 * Emits a Text and an Image with no container of its own, so the caller's layout places them.
 * Inside the Row above, they sit side by side, vertically centred.
 */
@Composable
fun DetourIndicator(state: MelriBexExistUiState) {
    Text(
        text = stringResource(state.labelTextId),
        modifier = Modifier.padding(start = 10.dp),
        style = typography.txtM.copy(
            color = colorResource(state.melriBexType.textColor),
        ),
    )

    // Mirrors the background choice: arrow_right02 goes with the attention background and
    // arrow_right08 with the negative one.
    val rightArrowId = if (state.melriBexType.isCongestion) {
        R.drawable.arrow_right02
    } else {
        R.drawable.arrow_right08
    }
    Image(
        painter = painterResource(id = rightArrowId),
        contentDescription = null,
        modifier = Modifier
            .padding(horizontal = 5.dp)
            .size(width = 10.dp, height = 18.dp),
    )
}


@Composable
fun InfoContent(
    state: MelriBexExistUiState,
) {
    Column(
        horizontalAlignment = Alignment.Start,
    ) {
        // Each branch pads its content with its own top and bottom spacers. RAIL_INFO adds
        // 11+9=20dp and CONGESTION adds 9+8=17dp. BOTH stacks two lines with 4+7+2=13dp in total,
        // so two lines cost less padding than either single line.
        when (state.melriBexType) {
            MelriBexType.RAIL_INFO -> {
                Spacer(modifier = Modifier.height(11.dp)) // タイトルTopマージン
                RailInfoContent(state)
                Spacer(modifier = Modifier.height(9.dp)) // タイトルBottomマージン
            }

            MelriBexType.CONGESTION -> {
                Spacer(modifier = Modifier.height(9.dp)) // タイトルTopマージン
                CongestionContent(state)
                Spacer(modifier = Modifier.height(8.dp)) // タイトルBottomマージン
            }

            MelriBexType.BOTH -> {
                Spacer(modifier = Modifier.height(4.dp)) // タイトルTopマージン
                RailInfoContent(state)
                Spacer(modifier = Modifier.height(7.dp)) // タイトルBottomマージン
                CongestionContent(state)
                Spacer(modifier = Modifier.height(2.dp)) // タイトルBottomマージン
            }

            // ComposeMelriBexExist already returns early for NONE, so this branch only keeps the
            // when exhaustive.
            MelriBexType.NONE -> {
                // do nothing
            }
        }
    }
}

@Composable
fun RailInfoContent(state: MelriBexExistUiState) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // In BOTH the icon starts 9dp in rather than 10dp, presumably so it lines up with the
        // congestion icon below, which uses 11dp in that case.
        Image(
            painter = painterResource(id = R.drawable.icon_exclamation),
            contentDescription = null,
            modifier = Modifier
                .padding(start = if (state.melriBexType.isBoth) 9.dp else 10.dp, end = 5.dp)
                .size(width = 24.dp, height = 21.dp)
        )

        // The 3dp top padding shifts the bold status text down within the vertically centred row.
        Text(
            text = state.railInfoStatusText,
            modifier = Modifier.padding(top = 3.dp),
            style = typography.txtMRed.copy(
                fontWeight = FontWeight.Bold,
            ),
        )

        // align(Alignment.Bottom) overrides the Row's CenterVertically for the date alone, so it
        // sits on the row's bottom edge.
        Text(
            text = state.date,
            modifier = Modifier
                .padding(start = 5.dp)
                .align(Alignment.Bottom),
            style = typography.txtMRed,
        )
    }
}

@Composable
fun CongestionContent(state: MelriBexExistUiState) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The when covers only 1 and 2. Any other value, such as 0, a negative number or 5, falls
        // to the lv3 icon.
        Image(
            painter = painterResource(
                id = when (state.value) {
                    1 -> R.drawable.icn_crowd_lv1_m
                    2 -> R.drawable.icn_crowd_lv2_m
                    else -> R.drawable.icn_crowd_lv3_m
                }
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    start = if (state.melriBexType.isBoth) 11.dp else 10.dp,
                    end = if (state.melriBexType.isBoth) 8.dp else 5.dp
                )
                .size(width = 20.dp, height = 20.dp),
        )

        // The label comes from a fixed string resource, not from the state. The 2dp top nudge
        // applies only when congestion is shown alone.
        Text(
            text = stringResource(id = R.string.label_search_result_eventinfo),
            modifier = Modifier.padding(top = if (state.melriBexType.isBoth) 0.dp else 2.dp),
            style = typography.txtM.copy(
                color = colorResource(R.color.v1_text_attention),
                fontWeight = FontWeight.Bold,
            ),
        )
    }
}

/**
 * The divider is a 2dp tall Spacer filled with a colour, rather than a divider component. Its
 * colour follows the same isCongestion test as the background.
 */
@Composable
fun BottomDivider(state: MelriBexExistUiState) {
    // 下線
    val dividerColor = if (state.melriBexType.isCongestion) {
        R.color.v1_border_attention
    } else {
        R.color.v1_border_negative
    }
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(2.dp)
            .background(
                colorResource(dividerColor),
            ),
    )
}
