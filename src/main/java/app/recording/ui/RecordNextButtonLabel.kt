/*
 * Renders the bold, white, 15 sp text of a button label inside a row, using the
 * rec_label_record_next string resource with a literal text passed as its format argument.
 */
package app.recording.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.dalsatro.app.R

@Composable
internal fun RowScope.RecordNextButtonLabel() {
    Text(
        stringResource(R.string.rec_label_record_next, "\u26a1  Record next"),
        color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold,
    )
}
