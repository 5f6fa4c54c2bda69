/*
 * Renders the alarm screen's header: a bold count of alarms marked for deletion while selecting,
 * otherwise the branded, centred alarms title.
 */
package app.alarm.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import alarm.ui.AlarmScreenUiState
import app.audio4.TextBuilders
import app.core.AppHelpers
import app.ui.branding.BrandedText

@Composable
fun SelectionHeader(hasSelection: Boolean, selection: AlarmScreenUiState) {
    // Only the hasSelection flag picks the branch; selection is read just for the size of
    // selectedForDeleteIds in the first branch.
    if (hasSelection) {
        Text(
            text = TextBuilders.prefixWithInt(selection.selectedForDeleteIds.size, " selected"),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
    } else {
        // fillMaxWidth gives the centred text alignment the full header width to centre within.
        BrandedText(
            text = AppHelpers.alarmsTitle,
            fontSize = 18.sp,
            fontWeight = FontWeight.ExtraBold,
            letterSpacing = (-0.3).sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
