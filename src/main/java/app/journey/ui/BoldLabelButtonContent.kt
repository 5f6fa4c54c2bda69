package app.journey.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.branding.BrandedText
import app.common.AppUtils

/**
 * Shared button row content showing the begin-journey label in bold at 16.sp; the row scope goes
 * unused.
 */
internal object BoldLabelButtonContent : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        BrandedText(text = AppUtils.beginJourneyLabel, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}
