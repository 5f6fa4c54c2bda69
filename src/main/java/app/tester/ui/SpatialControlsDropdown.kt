/*
 * Renders a read-only field with a menu for choosing a curve type override, where a null option is
 * shown as "Auto". The caller owns the expanded flag and receives each choice through onSelect.
 * This code only closes the menu, after a pick or a dismissal.
 */
package app.tester.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.audio.spatial.CurveType
import app.ui.model.TesterUiState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExposedDropdownMenuBoxScope.SpatialControlsDropdown(
    model: TesterUiState,
    expanded: MutableState<Boolean>,
    options: ArrayList<app.audio.spatial.CurveType?>,
    onSelect: (CurveType?) -> Unit
) {
    // The field cannot be typed into, menuAnchor ties the menu's placement to it, and the trailing
    // arrow mirrors expanded.
    TextField(
        value = model.curveTypeOverride?.name ?: "Auto",
        onValueChange = {},
        readOnly = true,
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) },
        modifier = Modifier.fillMaxWidth().menuAnchor()
    )
    ExposedDropdownMenu(
        expanded = expanded.value,
        onDismissRequest = { expanded.value = false }
    ) {
        // Every option, including null, becomes an item; the field reads model.curveTypeOverride,
        // so its text changes only once the caller updates the model.
        options.forEach { option ->
            DropdownMenuItem(
                text = { Text(option?.name ?: "Auto") },
                onClick = {
                    onSelect(option)
                    expanded.value = false
                }
            )
        }
    }
}
