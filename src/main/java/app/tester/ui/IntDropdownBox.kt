/*
 * Draws the field and menu of an exposed dropdown for the circuit override held in TesterUiState.
 * It mirrors the motion-pattern box but works with an integer, and its item clicks reach an (Int?)
 * -> Unit. The menu items come from DropdownMenuContent with kind 0, so their labels are passed 14
 * rather than 15. The field is read-only, so the shown choice changes only through the menu.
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

class IntDropdownBox(
    private val settings: TesterUiState,
    private val expanded: MutableState<Boolean>,
    private val options: ArrayList<String>,
    private val onSelected: (Int?) -> Unit,
) {
    @Composable
    operator fun invoke(scope: ExposedDropdownMenuBoxScope) {
        with(scope) {
            // An override of 3 shows "C3", and null shows "Auto".
            val selectedText = settings.circuitOverride?.let { "C$it" } ?: "Auto"

            // readOnly stops the keyboard from editing the field, and menuAnchor anchors the menu
            // below it at full width.
            TextField(
                value = selectedText,
                onValueChange = remember { MultiLambda(18) },
                readOnly = true,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .menuAnchor(),
                trailingIcon = { ButtonContent(expanded, 10) },
            )
            // The menu shows only while expanded.value is true; the remembered dismiss handler
            // shares the same expanded state as the items and the icon.
            ExposedDropdownMenu(
                expanded = expanded.value,
                onDismissRequest = remember { ToggleStateAction(expanded, 26) },
            ) { DropdownMenuContent(options, onSelected, expanded, 0)(this) }
        }
    }
}
