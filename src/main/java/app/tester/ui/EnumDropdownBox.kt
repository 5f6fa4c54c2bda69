/*
 * Draws the field and menu of an exposed dropdown for the motion pattern override held in
 * TesterUiState. The field shows the override's name, or "Auto" when none is set. It is read-only,
 * so a choice can only change through the menu items. Those items come from DropdownMenuContent
 * with kind 1, which receives onSelected and the shared expanded state.
 */
package app.tester.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import app.quickplay.ToggleStateAction
import app.ui.model.TesterUiState
import app.ui.soundscape.ButtonContent
import app.ui2.MultiLambda

class EnumDropdownBox(
    private val settings: TesterUiState,
    private val expanded: MutableState<Boolean>,
    private val options: ArrayList<String>,
    private val onSelected: (String?) -> Unit,
) {
    @Composable
    operator fun invoke(scope: ExposedDropdownMenuBoxScope) {
        with(scope) {
            // A null motionPatternOverride shows "Auto"; otherwise the enum constant's name
            // appears.
            val selectedText = settings.motionPatternOverride?.name ?: "Auto"

            // menuAnchor ties the menu's position and width to this field; readOnly blocks typing,
            // so the remembered onValueChange is never triggered by the keyboard.
            TextField(
                value = selectedText,
                onValueChange = remember { MultiLambda(19) },
                readOnly = true,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .menuAnchor(),
                trailingIcon = { ButtonContent(expanded, 11) },
            )
            // The menu shows only while expanded.value is true. Its dismiss handler is remembered
            // without keys, so it keeps the first expanded state object it was built with.
            ExposedDropdownMenu(
                expanded = expanded.value,
                onDismissRequest = remember { ToggleStateAction(expanded, 27) },
            ) { DropdownMenuContent(options, onSelected, expanded, 1)(this) }
        }
    }
}
