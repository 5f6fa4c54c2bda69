/*
 * Wraps a masked backup password field in an object that can be called in place of an
 * AnimatedVisibility body. invoke receives the scope, the Composer and the change flags, and
 * passes them to the composable lambda held in content. That lambda calls PasswordField, which
 * draws the field from text and reports edits through onValueChange. The caller owns the password
 * value and must build a new instance to show new text, because text is fixed.
 */
package app.backup.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import app.R
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import app.theme.AppColors
import app.theme.AppDimens

/**
 * Lambda wrapper for the animated backup password field.
 */
public class PasswordFieldContent(
    public val text: String,
    public val onValueChange: (String) -> Unit
) : (AnimatedVisibilityScope, Composer?, Int) -> Unit {
    // A composable type can't be a supertype: the field runs through the composable lambda's JVM form.
    private val content: @Composable AnimatedVisibilityScope.() -> Unit = { PasswordField(this) }

    /**
     * content is cast to ComposableLambda so it can be called with an explicit Composer and change
     * flags. composer!! throws NullPointerException for a null Composer, so this must be invoked
     * only from inside a composition.
     */
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer?, changed: Int) {
        (content as ComposableLambda).invoke(scope, composer!!, changed)
    }

    /**
     * The scope parameter is never read. The field spans the full width, with horizontal padding
     * of paddingMedium and vertical padding of spacingM.
     */
    @Composable
    public fun PasswordField(
        `$this$AnimatedVisibility`: AnimatedVisibilityScope
    ) {
        OutlinedTextField(value = text, onValueChange = onValueChange, modifier =
                Modifier.fillMaxWidth().padding(horizontal = AppDimens.paddingMedium, vertical =
                AppDimens.spacingM), label = { Text(stringResource(R.string.backup_password_label)) }, visualTransformation =
                PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType =
                KeyboardType.Password), singleLine = true, colors =
                OutlinedTextFieldDefaults.colors(focusedTextColor = AppColors.textPrimary,
                unfocusedTextColor = AppColors.textPrimary, cursorColor = AppColors.primary,
                focusedBorderColor = AppColors.primary, unfocusedBorderColor =
                AppColors.textMuted, focusedLabelColor = AppColors.primary,
                unfocusedLabelColor = AppColors.textMuted))
    }
}
