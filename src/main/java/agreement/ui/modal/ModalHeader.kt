/*
 * Draws a modal header with a centered bold title above a fixed-width image, both over a large
 * pale circle whose lowest point sits a fixed distance below the title. Layout callbacks feed
 * measurements back into the drawing: the Box reports its horizontal center, the title reports its
 * bottom edge, and the Canvas reads both values from remembered state. Both values start at zero,
 * so until layout writes them the circle is drawn around x = 0 with its center far above the top
 * edge.
 */
package agreement.ui.modal

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentsResponse
import privacy.theme.AppColors

@Composable
fun ModalHeader(header: ContentsResponse.Header) {
    // レイアウトから取得した位置
    var centerX by remember { mutableStateOf(0f) }
    // These are remembered state values. The position callbacks write them, which redraws the
    // circle, and they keep their values across recomposition.
    var bottom by remember { mutableStateOf(0f) }
    // This value is both the circle's radius and the distance its center is lifted, so the lowest
    // point of the circle is always bottom + 60dp. For example, at density 1 with the title bottom
    // at 100px, center y is 100 + 60 - 500 = -340 and the lowest point is -340 + 500 = 160.
    val circleOffset = 500.dp
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .onGloballyPositioned { coordinates->
                val globalBounds = coordinates.boundsInParent()
                // The midpoint of the Box's bounds within its parent becomes the circle's x
                // center.
                centerX = globalBounds.center.x
            },
        contentAlignment = Alignment.TopCenter
    ) {
        // 背景の薄い水色のサークル
        Canvas(modifier = Modifier.fillMaxSize()) {
            val circleCenter = Offset(
                x = centerX,
                y = bottom + 60.dp.toPx() - circleOffset.toPx()
            )

            drawCircle(
                color = Color(android.graphics.Color.parseColor("#ECF6FF")),
                radius = circleOffset.toPx(),
                center = circleCenter
            )
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = header.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 30.dp)
                    .onGloballyPositioned { coordinates ->
                        val globalBounds = coordinates.boundsInParent()
                        // The bounds are measured relative to the Column, and this modifier comes
                        // after the 30dp top padding. The stored bottom therefore includes that
                        // offset plus the text height, and the Canvas uses it directly as a y
                        // value.
                        bottom = globalBounds.bottom
                    },
                color = AppColors.darkOnPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            // ヘッダー画像
            Image(
                painter = painterResource(id = R.drawable.header_image),
                contentDescription = "Header Image",
                modifier = Modifier
                    .width(200.dp)
                    .padding(top = 10.dp, bottom = 14.dp),
                contentScale = ContentScale.FillWidth
            )
        }
    }
}
