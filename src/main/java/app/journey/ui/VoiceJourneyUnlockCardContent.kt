/*
 * Renders the voice-journey unlock card as a column of texts, buttons and a name field, and picks
 * one of two layouts from the unlocked flag. The class implements a composable ColumnScope
 * function type, so an instance can be passed wherever such column content is expected. All inputs
 * are fixed at construction, and the card only reads them. Taps leave through onAction, either by
 * way of a UiEventDispatcher built with a per-button number or by way of a StateAction that also
 * gets nameState. The name field writes into nameState through MoodStateSetter, and the add button
 * reads it back to decide whether it is enabled.
 */
package app.journey.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.preferences.ui.StateAction
import app.R
import app.theme.AppColors
import app.theme.AppShapes
import app.ui.soundscape.MoodStateSetter

/**
 * nameState is passed in rather than remembered here, so the typed name lasts as long as the
 * caller keeps that state. The card both reads and writes it.
 */
class VoiceJourneyUnlockCardContent(
    private val unlocked: Boolean,
    private val onAction: (Any?) -> Unit,
    private val errorMessage: String?,
    private val showEmptyError: Boolean,
    private val showLimitError: Boolean,
    private val nameState: MutableState<String>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(contentScope: ColumnScope) {
        // Children sit inside 16dp padding on every side, with 8dp between each pair of them.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = stringResource(R.string.unlock_voice_journeys_title),
                style = MaterialTheme.typography.titleMedium,
                color = AppColors.textColor,
                fontWeight = FontWeight.Bold
            )

            // The unlocked layout has two texts and one button. The locked layout adds the error
            // line, the test-unlock button, name entry, and the add and cancel controls.
            if (unlocked) {
                Text(
                    text = stringResource(R.string.unlock_voice_journeys_body_unlocked),
                    style = MaterialTheme.typography.bodyMedium,
                    color = AppColors.textColor
                )
                Text(
                    text = stringResource(R.string.unlock_voice_journeys_integration_note),
                    style = MaterialTheme.typography.bodyMedium,
                    color = AppColors.textColor
                )
                // Because remember is keyed on onAction, the same handler is reused across
                // recompositions and rebuilt only when a different onAction arrives. The number 15
                // is what separates this button from the identically labelled one in the locked
                // branch, which uses 16.
                Button(
                    onClick = remember(onAction) { UiEventDispatcher(onAction, 15) },
                    modifier = Modifier.fillMaxWidth(),
                    shape = AppShapes.medium,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AppColors.primary,
                        contentColor = AppColors.onPrimary,
                    ),
                ) { Text(stringResource(R.string.unlock_voice_journeys_buy)) }
            } else {
                Text(
                    text = stringResource(R.string.unlock_voice_journeys_body),
                    style = MaterialTheme.typography.bodyMedium,
                    color = AppColors.textColor
                )
                Text(
                    text = stringResource(R.string.unlock_voice_journeys_integration_note),
                    style = MaterialTheme.typography.bodyMedium,
                    color = AppColors.textColor
                )

                // This button has the same label and styling as the unlocked buy button. The two
                // are told apart only by the number passed here.
                Button(
                    onClick = remember(onAction) { UiEventDispatcher(onAction, 16) },
                    modifier = Modifier.fillMaxWidth(),
                    shape = AppShapes.medium,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AppColors.primary,
                        contentColor = AppColors.onPrimary,
                    ),
                ) { Text(stringResource(R.string.unlock_voice_journeys_buy)) }

                // errorMessage appears only in the locked layout, between the buy and test-unlock
                // buttons. A null value hides it.
                if (errorMessage != null) {
                    Text(
                        text = errorMessage,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.error
                    )
                }

                Button(
                    onClick = remember(onAction) { UiEventDispatcher(onAction, 17) },
                    modifier = Modifier.fillMaxWidth(),
                    shape = AppShapes.medium,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AppColors.primary,
                        contentColor = AppColors.onPrimary,
                    ),
                ) { Text(stringResource(R.string.unlock_voice_journeys_test_unlock)) }

                // The field shows nameState.value and sends edits to a MoodStateSetter built with
                // nameState and 8. That remember call has no key, so the setter is never rebuilt
                // while this composition lives. showEmptyError also switches the field's outline
                // to the error style.
                OutlinedTextField(
                    value = nameState.value,
                    onValueChange = remember { MoodStateSetter(nameState, 8) },
                    label = { Text(stringResource(R.string.voice_journey_name_prompt)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                    isError = showEmptyError
                )
                // The empty-name and limit messages come from independent flags, so both can show
                // at once, with the empty-name message first.
                if (showEmptyError) {
                    Text(
                        text = stringResource(R.string.error_voice_journey_name_empty),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.error
                    )
                }
                if (showLimitError) {
                    Text(
                        text = stringResource(R.string.error_voice_journey_limit_reached),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.error
                    )
                }
                // StateAction receives the nameState object itself rather than its current text,
                // and its remember is keyed only on onAction. The button is enabled only while the
                // name has a non-whitespace character: "" and "  " disable it, while " a" enables
                // it. Reading nameState.value here makes the card recompose whenever the text
                // changes.
                OutlinedButton(
                    onClick = remember(onAction) { StateAction(4, nameState, onAction) },
                    enabled = !nameState.value.isBlank(),
                    modifier = Modifier.fillMaxWidth(),
                    shape = AppShapes.medium,
                ) { Text(stringResource(R.string.voice_journey_add_here)) }
                // Cancel uses 18, the last of the four numbers this card hands to
                // UiEventDispatcher.
                TextButton(
                    onClick = remember(onAction) { UiEventDispatcher(onAction, 18) },
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(stringResource(R.string.voice_journey_cancel)) }
            }

        }
    }
}
