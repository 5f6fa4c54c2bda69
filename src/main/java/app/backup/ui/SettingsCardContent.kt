/*
 * Adds backup option rows to a Column: two toggles split by a divider, with a masked password
 * field that animates in and out below them. Every value comes from the caller. The toggles and
 * the field report changes through their callbacks and show a new value only after the caller
 * recomposes with it. It extends ColumnScope, so it can be called only inside a Column's content.
 */
package app.backup.ui

import androidx.compose.material3.Text
import app.settings.ui.settingsToggleRow
import app.R
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppDimens
import androidx.compose.ui.res.stringResource

/**
 * Lambda wrapper for the settings card content.
 */
@Composable
internal fun ColumnScope.settingsCardContent(
    firstChecked: Boolean,
    onFirstChange: (Boolean) -> Unit,
    secondChecked: Boolean,
    onSecondChange: (Boolean) -> Unit,
    password: String,
    onPasswordChange: (String) -> Unit
) {
        // The first toggle's state comes from firstChecked, and each tap calls onFirstChange with
        // the new Boolean.
        settingsToggleRow(stringResource(R.string.backup_include_derived),
                stringResource(R.string.backup_include_derived_desc), firstChecked,
                onFirstChange)
        HorizontalDivider(thickness = 1.dp, color = AppColors.divider)
        // This toggle's description reuses backup_backup_password_desc, the same text that sits
        // above the password field on the encrypted restore unlock card.
        settingsToggleRow(stringResource(R.string.backup_encrypt),
                stringResource(R.string.backup_backup_password_desc), secondChecked,
                onSecondChange)
        // Either toggle being on shows the field, not just the encryption toggle. For example,
        // firstChecked true with secondChecked false still shows it. Only both off hides it.
        val isPasswordRelevant = (secondChecked || firstChecked)
        // On entry the field expands in height while fading in, and on exit it shrinks and fades
        // out, so the rows below move smoothly. Hiding the field does not clear password here.
        AnimatedVisibility(visible = isPasswordRelevant,
                enter = expandVertically() +
                fadeIn(), exit =
                shrinkVertically() +
                fadeOut()) {
            // Masking applies only to the drawn text, and onPasswordChange receives the real
            // characters. The padding and colours match PasswordFieldContent's field.
            OutlinedTextField(value = password, onValueChange = onPasswordChange, modifier =
                    Modifier.fillMaxWidth().padding(horizontal = AppDimens.paddingMedium,
                    vertical = AppDimens.spacingM), label = { Text(stringResource(R.string.backup_password_label)) },
                    visualTransformation = PasswordVisualTransformation(), keyboardOptions =
                    KeyboardOptions(keyboardType = KeyboardType.Password), singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(focusedTextColor =
                    AppColors.textPrimary, unfocusedTextColor = AppColors.textPrimary,
                    cursorColor = AppColors.primary, focusedBorderColor = AppColors.primary,
                    unfocusedBorderColor = AppColors.textMuted, focusedLabelColor =
                    AppColors.primary, unfocusedLabelColor = AppColors.textMuted))
        }
    }
