/*
 * Builds one fixed composable lambda that draws the body of the one-tap search help dialog: a
 * full-width illustration above one paragraph of text. The paragraph is a single annotated string
 * made from three string resources. The middle part uses the link color and bold weight, and the
 * parts before and after it use the primary text color. OneTapSearchDialog passes this lambda as
 * its dialog content.
 */
package app.ui.compose2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.co.weltalin.android.apps.transit.R

internal object ComposableSingletonsOneTapSearchDialog {
  /**
   * The lambda is created once, when the object is initialized. It takes no parameters and reads
   * its image, strings and colors only when composed, so it follows the current configuration.
   */
  val contentLambda: @Composable () -> Unit = {
      Column(
          verticalArrangement = Arrangement.spacedBy(8.dp),
          horizontalAlignment = Alignment.Start
      ) {
          Image(
              modifier = Modifier.fillMaxWidth(),
              painter = painterResource(id = R.drawable.img_ippatsumodal_info),
              contentDescription = stringResource(id = R.string.one_tap_search_img_description),
          )
          Text(
              text = buildAnnotatedString {
                  // The three withStyle blocks append in order text1, text2, text3, so reordering
                  // them reorders the sentence the user reads.
                  withStyle(SpanStyle(color = colorResource(id = R.color.v1_text_primary))) {
                      append(stringResource(id = R.string.one_tap_search_text1))
                  }
                  // This span only looks like a link: no click handler or link annotation is
                  // attached, so tapping it does nothing.
                  withStyle(
                      SpanStyle(
                          color = colorResource(id = R.color.text_link),
                          fontWeight = FontWeight.Bold
                      )
                  ) {
                      append(stringResource(id = R.string.one_tap_search_text2))
                  }
                  withStyle(SpanStyle(color = colorResource(id = R.color.v1_text_primary))) {
                      append(stringResource(id = R.string.one_tap_search_text3))
                  }
              },
              fontSize = 14.sp
          )
      }
  }
}
