/*
 * Supplies a button's row content: one bold white 15sp label whose text comes from
 * AffirmationStrings.hearVoiceInJourneyLabel.
 */
package app.recording.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.affirmation.AffirmationStrings

object BoldWhiteButtonContent {

    /**
     * Needs a RowScope receiver, so it can only be called within row content such as a button's
     * content lambda.
     */
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = AffirmationStrings.hearVoiceInJourneyLabel,
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
