/*
 * Fills the receiving RowScope with a 20 dp mic icon, an 8 dp gap and a semibold label, reading
 * both texts from string resources during composition.
 */
package app.preferences.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dalsatro.app.R

/** Mic-button content block. */
@Composable
 fun androidx.compose.foundation.layout.RowScope.MicButtonContent() {
    // The description comes from resources so accessibility services announce the icon in the
    // current locale.
    val contentDescription = stringResource(id = R.string.content_description_mic)
    Icon(
        Icons.Default.Mic,
        contentDescription = contentDescription,
        modifier = Modifier.size(20.dp)
    )
    Spacer(modifier = Modifier.width(8.dp))
    // The label sits after the spacer, so the icon always leads the text in the row.
    Text(stringResource(id = R.string.btnMicPerMyContent2), fontWeight = FontWeight.SemiBold)
}
