/*
 * Renders a tappable support row inside a column, with a tinted email icon followed by a title and
 * a secondary contact line. The click handler is supplied at construction and fires on a tap
 * anywhere on the row, and the row keeps no state of its own.
 */
package app.feedback.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppDimens
import com.dalsatro.app.R

/**
 * Email support card component.
 */
internal class EmailSupportCard(
    private val onClick: () -> Unit,
) {
    /**
     * As a ColumnScope extension, this can only be called from inside a Column's content lambda.
     */
    @Composable
    fun ColumnScope.Content() {
        // Clickable is applied before padding, so the padded area is part of the tap target.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onClick)
                    .padding(AppDimens.paddingMedium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The description comes from a string resource, so screen readers can get a localised
            // label, while the visible texts below are fixed literals.
            Icon(
                imageVector = Icons.Default.Email,
                contentDescription = stringResource(R.string.support_email_desc),
                modifier = Modifier.size(20.dp),
                tint = AppColors.accent,
            )
            Spacer(Modifier.width(AppDimens.spacingM))
            Column {
                Text(
                    text = "Email Support",
                    color = AppColors.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                )
                // The smaller size and secondary colour set this line apart as detail under the
                // title.
                Text(
                    text = "support@helpdesk.example",
                    color = AppColors.textSecondary,
                    fontSize = 12.sp,
                )
            }
        }
    }
}
