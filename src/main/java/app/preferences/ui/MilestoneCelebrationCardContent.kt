/*
 * Shows a recording milestone as a centered column: the milestone's emoji at 40 sp, its message in
 * bold accent text, and one button that hands taps to the caller's onClick. Colors come from
 * AppColors, and the button label is taken from ButtonLabelContent2 rather than built here.
 */
package app.preferences.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalsatro.app.recording2.RecordingMilestone
import app.theme.AppColors

/**
 * Compact celebration card with recording milestone message and a button.
 */
@Composable
fun MilestoneCelebrationCardContent(
    celebrationText: RecordingMilestone,
    onClick : () -> Unit
) {
    Column(
        modifier = Modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The emoji is drawn as plain text, so its size follows fontSize rather than an icon size
        // modifier.
        Text(
            text = celebrationText.emoji,
            fontSize = 40.sp
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = celebrationText.message,
            color = AppColors.accentText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        // The 12 dp gap, against 8 dp above, sets the button apart from the two text lines.
        Spacer(modifier = Modifier.height(12.dp))
        // No state is kept here; whatever a tap should do is left to onClick.
        Button(
            onClick = onClick,
            colors = ButtonDefaults.buttonColors(
                containerColor = AppColors.buttonContainer,
                contentColor = AppColors.buttonContent
            ),
            content = ButtonLabelContent2.i
        )
    }
}
