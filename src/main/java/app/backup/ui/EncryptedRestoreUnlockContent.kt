/*
 * Shows the card that asks for the backup password before an encrypted restore: a description, a
 * masked single-line password field, and a row with Cancel and Unlock buttons. It holds no state.
 * The caller owns password and gets each edit through onPasswordChange, so typed text appears only
 * after the caller recomposes with the new value. Unlock stays disabled while password is empty,
 * so this card never calls onUnlock with empty text.
 */
package app.backup.ui

import app.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppDimens

/**
 * Lambda wrapper for the encrypted restore unlock card content.
 */
@Composable
internal fun encryptedRestoreUnlockContent(
    password: String,
    onPasswordChange: (String) -> Unit,
    onCancel: () -> Unit,
    onUnlock: () -> Unit
) {
        Column(modifier = Modifier.padding(AppDimens.paddingMedium), verticalArrangement =
                Arrangement.Top) {
            Text(text = stringResource(R.string.backup_backup_password_desc),
                color = AppColors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            Spacer(modifier = Modifier.height(AppDimens.spacingM))
            // PasswordVisualTransformation masks only what is drawn, and onPasswordChange still
            // receives the real characters. KeyboardType.Password asks the keyboard for its
            // password layout.
            OutlinedTextField(value = password, onValueChange = onPasswordChange, modifier =
                    Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.backup_password_label)) },
                    visualTransformation = PasswordVisualTransformation(), keyboardOptions =
                    KeyboardOptions(keyboardType = KeyboardType.Password), singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(focusedTextColor =
                    AppColors.textPrimary, unfocusedTextColor = AppColors.textPrimary,
                    cursorColor = AppColors.primary, focusedBorderColor = AppColors.primary,
                    unfocusedBorderColor = AppColors.textMuted, focusedLabelColor =
                    AppColors.primary, unfocusedLabelColor = AppColors.textMuted))
            Spacer(modifier = Modifier.height(AppDimens.paddingMedium))
            // Both buttons have weight 1f, so they share the row width equally after the spacedBy
            // gap is taken out.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement =
                    Arrangement.spacedBy(AppDimens.spacingM)) {
                // The Cancel label comes from OutlinedButtonMediumLambda. The Unlock button beside
                // it builds its label inline instead.
                OutlinedButton(onClick = onCancel, modifier = Modifier.weight(1f), content =
                        OutlinedButtonMediumLambda)
                // enabled is worked out again on every recomposition. With "" the button is
                // disabled, and with "a" it is enabled. Text made only of spaces counts as
                // non-empty, so it also enables the button.
                Button(onClick = onUnlock, modifier = Modifier.weight(1f), enabled =
                        password.isNotEmpty(), colors = ButtonDefaults.buttonColors(containerColor =
                        AppColors.primary), content = { Text(stringResource(R.string.button_unlock_now)) })
            }
        }
    }
