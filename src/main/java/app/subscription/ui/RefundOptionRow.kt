/*
 * Draws one radio-button row for a refund reason, selected when state.selectedReason equals this
 * option. A click only reports the option through onSelect, so the selection moves only after the
 * caller updates the state.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppDimens

/**
 * Single refund reason option row.
 */
@Composable
fun RefundOptionRow(state: RefundFlowUiState, option: RefundReason, onSelect: (RefundReason) -> Unit) {
    var isSelected: Boolean
    Row(modifier = Modifier.padding(AppDimens.paddingMedium), verticalAlignment = Alignment.CenterVertically) {
        // Uses == equality, so when every row shares one state, only rows whose option equals
        // selectedReason appear selected.
        isSelected = state.selectedReason == option
        // Clicking a row that is already selected still calls onSelect with the same option.
        RadioButton(selected = isSelected, onClick = { onSelect(option) }, colors = RadioButtonDefaults.colors(selectedColor = AppColors.accent))
        Spacer(modifier = Modifier.width(width = AppDimens.spacingM))
        // The Row has no click modifier, so tapping the label text does not select the option;
        // only the radio button does.
        Text(text = option.label, color = AppColors.textPrimary, fontSize = 15.sp)
    }
}
