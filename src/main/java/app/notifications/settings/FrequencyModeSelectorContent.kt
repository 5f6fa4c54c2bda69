/*
 * Draws a radio list of frequency modes that holds no selection of its own. Which row is checked
 * comes only from selectedMode, and any tap just reports the tapped mode through onModeSelected.
 * The caller must therefore pass the new mode back for the check mark to move.
 */
package app.notifications.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.sp
import app.notify.settings.FrequencyMode
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes

/**
 * One [RadioButton] row per [FrequencyMode], in declaration order.
 * Tapping either the row or its radio button selects that mode.
 */
@Composable
fun FrequencyModeSelectorContent(onModeSelected: (FrequencyMode) -> Unit, selectedMode: FrequencyMode) {
    Column(
        modifier = Modifier
            .padding(AppDimens.paddingMedium)
           ,
        verticalArrangement = Arrangement.Top,
    ) {
        // Rows follow the enum's declaration order, so reordering the entries reorders the list.
        // In each row, clip comes before clickable so the press feedback is cut to the shape, and
        // padding comes after clickable so the padded area can also be tapped.
        FrequencyMode.entries.forEach { mode ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(AppShapes.extraSmall)
                    .clickable { onModeSelected(mode) }
                    .padding(vertical = AppDimens.spacingS)
                   ,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Its onClick repeats the row's callback, so a tap on the button and a tap on the
                // row report the same mode.
                RadioButton(
                    selected = selectedMode == mode,
                    onClick = { onModeSelected(mode) },
                    colors = RadioButtonDefaults.colors(
                        selectedColor = AppColors.m,
                        unselectedColor = AppColors.k,
                    ),
                )
                Spacer(modifier = Modifier.width(AppDimens.spacingS))
                // This when is used as an expression, so it must be exhaustive: a new
                // FrequencyMode entry will not compile until it gets a label here.
                val label = when (mode) {
                    FrequencyMode.INTERVAL -> "Every X hours"
                    FrequencyMode.TIMES_PER_DAY -> "N times per day"
                    FrequencyMode.CUSTOM_TIMES -> "Custom times"
                }
                Text(
                    text = label,
                    color = AppColors.i,
                    fontSize = 15.sp,
                )
            }
        }
    }
}
