/*
 * Builds the create-affirmation screen's top bar and form as stateless composables that read a
 * CreateAffirmationUiState and turn each gesture into a CreateAffirmationAction passed to one
 * onAction callback. The two fields send UpdateTextAction and UpdateYouTextEvent with the new
 * text, the back arrow sends BackPressAction and the button sends SaveAction. Nothing typed is
 * kept here: the fields only show what the next uiState carries, so the caller must feed updated
 * state back for typing to appear. All visible strings go through CatalogLoader.t and colours come
 * from AppColors.
 */
package app.journey.ui

import affirmationui.BackPressAction
import affirmationui.SaveAction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.theme.AppColors

// The create-affirmation screen's top bar and body, which CreateAffirmationScreen (app/support) lays into its Scaffold.

/** Bold translated title and a back arrow that hands BackPressAction on. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateAffirmationTopBar(onAction: (CreateAffirmationAction) -> Unit) {
    TopAppBar(
        title = {
            Text(CatalogLoader.t("\u270d\ufe0f Create Affirmation"), color = AppColors.onSurfaceColor, fontWeight = FontWeight.Bold)
        },
        navigationIcon = {
            IconButton(onClick = { onAction(BackPressAction) }) {
                // The content description is translated as well, so accessibility services read
                // the back label in the user's language.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, CatalogLoader.t("Back"), tint = AppColors.onSurfaceColor)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.surface),
    )
}

/** The I text (the you text follows it), the validation error, and Save while the state allows it. */
@Composable
fun CreateAffirmationScreenContent(
    uiState: CreateAffirmationUiState,
    onAction: (CreateAffirmationAction) -> Unit,
    innerPadding: PaddingValues,
) {
    // The top bar's text colour: Material's day scheme would draw the fields and the disabled Save dark on the dark background.
    val fieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = AppColors.onSurfaceColor, unfocusedTextColor = AppColors.onSurfaceColor,
        focusedLabelColor = AppColors.onSurfaceColor, unfocusedLabelColor = AppColors.onSurfaceColor, unfocusedBorderColor = AppColors.outline,
    )
    // The Scaffold's innerPadding is applied first and 16 dp on top of it, so the form clears the
    // bars and still keeps a margin; spacedBy puts 12 dp between each child.
    Column(
        modifier = Modifier.padding(innerPadding).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Controlled field: the value comes from uiState.iText and a keystroke only sends
        // UpdateTextAction, so if the view model does not write the text back into iText, the
        // field keeps showing the old text.
        OutlinedTextField(
            value = uiState.iText,
            onValueChange = { onAction(UpdateTextAction(it)) },
            label = { Text(CatalogLoader.t("I statement")) },
            modifier = Modifier.fillMaxWidth(),
            colors = fieldColors,
        )
        OutlinedTextField(
            value = uiState.youText,
            onValueChange = { onAction(UpdateYouTextEvent(it)) },
            label = { Text(CatalogLoader.t("You statement")) },
            modifier = Modifier.fillMaxWidth(),
            colors = fieldColors,
        )
        // The error line exists only while validationError is non-null; when it clears, the Save
        // button moves up into its place.
        uiState.validationError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Save is enabled only when canSave is true and isSaving is false; for example canSave =
        // true with isSaving = true keeps it off, so no second SaveAction can be sent while a save
        // is running.
        Button(
            onClick = { onAction(SaveAction) },
            enabled = uiState.canSave && !uiState.isSaving,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(
                disabledContainerColor = AppColors.onSurfaceColor.copy(alpha = 0.12f), disabledContentColor = AppColors.onSurfaceColor.copy(alpha = 0.38f)),
        ) {
            Text(CatalogLoader.t("Save"))
        }
    }
}
