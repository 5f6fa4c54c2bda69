/*
 * Fills a row-scoped slot, such as a button's content, with a check icon, a small gap and a bold
 * label.
 */
package app.alarm.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dalsatro.app.R
import app.theme.AppDimens

@Composable
fun RowScope.SaveButtonContent(editing: Boolean) {
    // The icon is fixed at 20 dp and carries the save description for accessibility services.
    Icon(
        imageVector = Icons.Default.Check,
        contentDescription = stringResource(R.string.desc_save),
        modifier = Modifier.size(20.dp)
    )
    Spacer(modifier = Modifier.width(AppDimens.spacingS))
    // The editing flag picks the label, so the same content serves both saving an existing alarm
    // and creating a new one.
    Text(
        text = if (editing) "Save Changes" else "Create Alarm",
        fontWeight = FontWeight.Bold
    )
}
