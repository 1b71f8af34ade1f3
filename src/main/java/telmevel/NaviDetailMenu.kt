/*
 * Draws a vertical menu in which each tappable row shows an icon and a label taken from the
 * resource ids of its NaviDetailMenuType. NaviDetailMenu puts 1.5 dp dividers above and below the
 * whole list, and NaviDetailMenuItem wraps each row in its own thin dividers. An empty list draws
 * nothing.
 */
package telmevel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.compose.design.CustomTypographyLocal.LocalCustomTypography
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.detail.uistate.NaviDetailMenuType

@Composable
fun Divider(
    modifier: Modifier = Modifier,
    height: Double = 0.5
) {
    // The Double height is turned into dp, so the default 0.5 gives a half-dp line and 1.5 gives
    // the heavier menu border.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(height.dp)
            .background(colorResource(R.color.v1_border_divider_high))
    )
}

@Composable
fun NaviDetailMenu(
    modifier: Modifier,
    list: List<NaviDetailMenuType>,
    onClick: (NaviDetailMenuType) -> Unit
) {
    // Returning early also skips the two border dividers, so an empty list leaves no gap or line
    // on screen.
    if(list.isEmpty()) {
        return
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(R.color.v1_surface_primary))
            .padding(horizontal = 5.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Divider(height = 1.5)
        // Each click lambda captures its own item, so onClick receives the type of the row that
        // was tapped.
        list.forEach { item ->
            NaviDetailMenuItem(
                modifier = Modifier.Companion.clickable {
                    onClick(item)
                },
                type = item
            )
        }
        Divider(height = 1.5)
    }
}

@Composable
fun NaviDetailMenuItem(modifier: Modifier, type: NaviDetailMenuType) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Every item draws a line above and below itself, so two 0.5 dp lines stack between
        // neighbouring rows, and the first row's line sits right under the 1.5 dp border.
        Divider()

        Row(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            NaviDetailMenuItemIcon(type)
            // This puts a 5 dp gap between the 24 dp icon and the label.
            Spacer(modifier = Modifier
                .width(5.dp))
            NaviDetailMenuItemText(type)
        }

        Divider()
    }
}

@Composable
fun NaviDetailMenuItemIcon(type: NaviDetailMenuType) {
    Image(
        painter = painterResource(id = type.imageResourceId),
        contentDescription = null,
        modifier = Modifier
            .size(24.dp)
    )
}

@Composable
fun NaviDetailMenuItemText(type: NaviDetailMenuType) {
    // The style is read from the composition local where this is called, so an enclosing provider
    // decides the typography.
    Text(
        text = stringResource(id = type.menuTextId),
        modifier = Modifier,
        style = LocalCustomTypography.current.txtLL
    )
}
