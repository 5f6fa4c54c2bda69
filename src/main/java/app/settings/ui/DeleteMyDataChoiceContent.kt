/*
 * Lays out the delete-my-data choice as one top-aligned column that branches on hasServerData.
 * With server data, it explains what the servers and the phone hold and shows two checkbox rows
 * bound to the caller's MutableStates. Without server data, it adds a short heading, explains that
 * the data lives on the phone, and offers a text button that calls onRetry.
 */
package app.settings.ui

import app.ui.soundscape.MoodStateSetter
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppDimens

/**
 * The checked values live in MutableStates owned by the caller, so the caller can read the user's
 * picks.
 */
internal class DeleteMyDataChoiceContent(
    private val hasServerData: Boolean,
    private val onRetry: () -> Unit,
    private val eraseServersChecked: MutableState<Boolean>,
    private val eraseDeviceChecked: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The heading is shown only when there is no server data.
            if (!hasServerData) {
                Text(
                    text = "There's almost nothing of yours on our servers.",
                    color = AppColors.textSecondary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Spacer(Modifier.height(AppDimens.spacingM))
            }
            // The \n\n splits each body into two paragraphs.
            Text(
                text = if (hasServerData) {
                    "On our servers: your billing email and recovery details. Erasing them keeps your subscription on this phone, but you can't recover it by email afterwards. Save your Recovery ID first.\n\n" +
                        "On this phone: your recordings, Instant Play journeys, history and settings."
                } else {
                    "On the free plan we hold no name or payment details, and no email " +
                        "unless you subscribed in the past. We have only an anonymous " +
                        "device token and anonymous usage stats that can't identify you. " +
                        "Your data lives on this phone.\n\n" +
                        "Deleting your data means deleting it from this phone."
                },
                color = AppColors.textMuted,
                fontSize = 14.sp,
            )
            // Checkbox rows get paddingMedium above them, while the button branch uses spacingM
            // instead.
            if (hasServerData) {
                Spacer(Modifier.height(AppDimens.paddingMedium))
                eraseCheckboxRow(
                    eraseServersChecked.value,
                    "Erase my details on your servers",
                    remember { MoodStateSetter(eraseServersChecked, 12) },
                )
                eraseCheckboxRow(
                    eraseDeviceChecked.value,
                    "Delete everything on this phone",
                    remember { MoodStateSetter(eraseDeviceChecked, 13) },
                )
            } else {
                Spacer(Modifier.height(AppDimens.spacingM))
                // Zero content padding lets the label start flush with the text above it.
                TextButton(
                    onClick = onRetry,
                    contentPadding = PaddingValues(0.dp),
                ) {
                    // with brings the object's RowScope extension invoke into scope, and
                    // TextButton's content lambda supplies the RowScope receiver.
                    with(DeleteDataButtonLabel) { invoke() }
                }
            }
        }
    }
}
