/*
 * Renders the controls for whichever frequency mode the settings state holds, and never changes
 * that state itself. Every edit goes to onUpdate as a transform from old state to new state, which
 * the caller applies. The interval and times-per-day modes each show a text readout, a slider that
 * snaps to whole numbers, and labels for the two ends. Custom-times mode lists the stored times
 * with remove buttons, then an add button that only calls onShowTimePicker with true. The screen
 * redraws only when the caller passes a new settings value back in.
 */
package app.notifications.settings

import app.i18n.CatalogLoader
import app.notify.settings.FrequencyMode
import app.notify.settings.NotificationSettingsUiState
import app.theme.AppColors
import app.theme.AppDimens
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt

/**
 * Per-mode frequency controls inside a [Column]: a slider with its
 * readout for [FrequencyMode.INTERVAL] and [FrequencyMode.TIMES_PER_DAY],
 * and the list of custom times followed by an add button for
 * [FrequencyMode.CUSTOM_TIMES].
 */
@Composable
fun FrequencyControlsContent(settings: NotificationSettingsUiState, onUpdate: ((NotificationSettingsUiState) -> NotificationSettingsUiState) -> Unit, onShowTimePicker: (Boolean) -> Unit) {
    Column(
        modifier = Modifier
            .padding(AppDimens.paddingMedium)
           ,
        verticalArrangement = Arrangement.Top,
    ) {
        // Only the branch for the current mode is composed, so switching mode drops the other
        // mode's controls.
        when (settings.frequencyMode) {
            FrequencyMode.INTERVAL -> {
                val hours = settings.intervalHours
                val label = run {
                    // The singular form is used only for exactly one: 1 gives "Every 1 hour" and 3
                    // gives "Every 3 hours".
                    val suffix = if (hours == 1) "" else "s"
                    "Every $hours hour$suffix"
                }
                Text(
                    text = label,
                    color = AppColors.m,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
                Spacer(modifier = Modifier.height(AppDimens.spacingS))
                // steps = 10 adds ten stops between the ends, so the 1..12 range has twelve
                // positions, one per whole hour. roundToInt turns a slider float such as 2.9999
                // into 3 before it is stored.
                Slider(
                    value = hours.toFloat(),
                    onValueChange = { value -> onUpdate { it.copy(intervalHours = value.roundToInt()) } },
                    valueRange = 1f..12f,
                    steps = 10,
                    colors = SliderDefaults.colors(
                        thumbColor = AppColors.m,
                        activeTrackColor = AppColors.m,
                        inactiveTrackColor = AppColors.s,
                    ),
                )
                // The end labels mark the slider's 1 and 12 limits, and SpaceBetween pins them to
                // the row's two edges.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(
                        text = CatalogLoader.translate("1h"),
                        color = AppColors.k,
                        fontSize = 12.sp,
                    )
                    Text(
                        text = CatalogLoader.translate("12h"),
                        color = AppColors.k,
                        fontSize = 12.sp,
                    )
                }
            }

            FrequencyMode.TIMES_PER_DAY -> {
                val perDay = settings.timesPerDay
                // This follows the same plural rule as the interval label: 1 gives "1 time per
                // day" and 4 gives "4 times per day".
                val label = "$perDay time${if (perDay == 1) "" else "s"} per day"
                Text(
                    text = label,
                    color = AppColors.m,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
                Spacer(modifier = Modifier.height(AppDimens.spacingS))
                // steps = 8 leaves ten positions over 1..10, one per whole count, so rounding
                // always stores an integer from 1 to 10.
                Slider(
                    value = perDay.toFloat(),
                    onValueChange = { value -> onUpdate { it.copy(timesPerDay = value.roundToInt()) } },
                    valueRange = 1f..10f,
                    steps = 8,
                    colors = SliderDefaults.colors(
                        thumbColor = AppColors.m,
                        activeTrackColor = AppColors.m,
                        inactiveTrackColor = AppColors.s,
                    ),
                )
                // These literal end labels match the slider's 1 and 10 limits.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(
                        text = "1×",
                        color = AppColors.k,
                        fontSize = 12.sp,
                    )
                    Text(
                        text = "10×",
                        color = AppColors.k,
                        fontSize = 12.sp,
                    )
                }
            }

            FrequencyMode.CUSTOM_TIMES -> {
                // Existing times first, each with a remove button,
                // then the add button below the list.
                settings.customTimes.forEach { time ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = AppDimens.spacingXs),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = time.displayLabel,
                            color = AppColors.i,
                            fontSize = 15.sp,
                        )
                        // The transform reads the list from the state it is handed, not from the
                        // settings captured at composition, and removes this time from that list.
                        IconButton(onClick = { onUpdate { it.copy(customTimes = it.customTimes - time) } }) {
                            NotificationSettingsSingletons.composableLambda6()
                        }
                    }
                }
                // This button adds nothing by itself; it only asks the caller, through
                // onShowTimePicker(true), to show the picker.
                TextButton(onClick = { onShowTimePicker(true) }) {
                    NotificationSettingsSingletons.composableLambda7()
                }
            }
        }
    }
}
