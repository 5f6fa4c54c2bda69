/*
 * Draws the label text for an outlined button from a fixed string resource, with vertical padding,
 * a 16sp size and medium weight.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppDimens

@Composable
internal fun RowScope.OutlinedButtonLabel() {
    // The RowScope receiver means this can be called only inside a row's content, such as a
    // button's content lambda.
    Text(stringResource(2131951826), modifier = Modifier.padding(vertical = AppDimens.spacingS), fontSize = 16.sp, fontWeight = FontWeight.Medium)
}
