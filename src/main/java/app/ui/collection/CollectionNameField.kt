/*
 * Shows the collection title in one of two forms, chosen by a shared editing flag: a single-line
 * outlined text field bound to the name state, or a row with the category thumbnail and the bold
 * title. Both states belong to the caller, so typed text lands in nameState directly and a change
 * to editingState switches the form on the next recomposition. Tapping the trailing edit icon
 * clears the flag, and nothing here ever sets it to true.
 */
package app.ui.collection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.journey3.CategoryWithStats
import app.theme.AppColors

/** Collection title row: an inline name editor while editing,
 *  otherwise the category artwork and the title. */
@Composable
internal fun CollectionNameField(
    title: String,
    item: CategoryWithStats,
    nameState: MutableState<String>,
    editingState: MutableState<Boolean>
) {
    // Reading editingState.value subscribes this composable to the flag, so a change from the icon
    // or from the caller recomposes it into the other branch.
    val isEditing = editingState.value
    // Each keystroke is written straight into nameState and is kept when edit mode ends, so the
    // caller can read the typed name afterwards; the title placeholder appears only while that
    // text is empty.
    if (isEditing) {
        // Inline name edit, with the title as placeholder.
        OutlinedTextField(
            value = nameState.value,
            onValueChange = { nameState.value = it },
            singleLine = true,
            textStyle = MaterialTheme.typography.bodyMedium.copy(
                color = AppColors.TextPrimary
            ),
            colors = OutlinedTextFieldDefaults.colors(
                cursorColor = AppColors.Accent,
                focusedBorderColor = AppColors.Accent,
                unfocusedBorderColor = AppColors.Border
            ),
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            placeholder = {
                Text(text = title)
            },
            trailingIcon = {
                Icon(
                    imageVector = Icons.Filled.Edit,
                    contentDescription = "headline",
                    modifier = Modifier
                        .clickable { editingState.value = false }
                        .size(18.dp)
                )
            }
        )
    } else {
        // This branch shows the title parameter, not nameState, so an edited name appears here
        // only if the caller passes it back in as title.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The artwork is chosen from the category's slug, with its emoji passed along too, at
            // a fixed 28 dp size with 6 dp corners.
            CollectionThumbnail(
                slug = item.category.slug,
                emoji = item.category.emoji,
                iconSize = 28.dp,
                cornerRadius = 6.dp, modifier = Modifier
            )
            Spacer(modifier = Modifier.width(8.dp))
            // A single line with an ellipsis keeps a long title from wrapping, so the row stays
            // one line high.
            Text(
                text = title,
                color = AppColors.TextPrimary,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
