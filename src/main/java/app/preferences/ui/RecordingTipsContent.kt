/*
 * Lays out four translated recording tips, each led by an emoji, followed by a checkbox row. The
 * checkbox's state lives in a MutableState owned by the caller. The checkbox reads checked.value,
 * so toggling it recomposes this content. The change handler writes back to that same state, which
 * lets the caller read the choice.
 */
package app.preferences.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Content of the recording tips dialog: the tips and a "Don't show again" checkbox bound to [checked]. */
class RecordingTipsContent(val checked: androidx.compose.runtime.MutableState<Boolean>) {
    @androidx.compose.runtime.Composable
    operator fun invoke() {
        // Both colors are read once and reused. textColor serves as the checkbox's unchecked color
        // as well as the label color, so the box and its text match.
        val checkedColor = app.theme.AppColors.accent
        val textColor = app.theme.AppColors.textSecondary
        Column(verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top) {
            // Each tip passes its English wording to CatalogLoader.translate, while the emoji is
            // passed untranslated.
            TipItem("📏", app.i18n.CatalogLoader.translate("Hold your device 6–8 inches from your mouth"))
            Spacer(modifier = androidx.compose.ui.Modifier.Companion.height(8.dp))
            TipItem("🗣️", app.i18n.CatalogLoader.translate("Speak clearly at a natural pace"))
            Spacer(modifier = androidx.compose.ui.Modifier.Companion.height(8.dp))
            TipItem("🤫", app.i18n.CatalogLoader.translate("Record in a quiet environment"))
            Spacer(modifier = androidx.compose.ui.Modifier.Companion.height(8.dp))
            TipItem("🎯", app.i18n.CatalogLoader.translate("Read the affirmation text in your own voice"))
            // A 16 dp gap, double the 8 dp between tips, sets the checkbox row apart from the
            // tips.
            Spacer(modifier = androidx.compose.ui.Modifier.Companion.height(16.dp))
            Row(verticalAlignment = androidx.compose.ui.Alignment.Companion.CenterVertically) {
                // The remember call has no key, so the handler built on first composition is
                // reused for as long as this call site stays composed.
                Checkbox(
                    checked = checked.value,
                    onCheckedChange = remember { app.ui.soundscape.MoodStateSetter(checked, 3) },
                    colors = CheckboxDefaults.colors(checkedColor, textColor, app.theme.AppColors.onAccent)
                )
                Spacer(modifier = androidx.compose.ui.Modifier.Companion.width(4.dp))
                Text(app.i18n.CatalogLoader.translate("Don't show again"), color = textColor, fontSize = 13.sp)
            }
        }
    }
}
