/*
 * Renders the list of notification sounds under a caption, one row per sound with a checkbox and
 * its name. Tapping the row and changing the checkbox both pass the same content callback and item
 * to wrapper objects, so what a selection means is decided by the caller.
 */
package app.notifications.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.sp
import app.backup.ui.DeferredAction
import app.db.util.AppUtils
import app.notify.settings.NotifSoundUiModel
import app.social.sharing.ActionHandler
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes

/**
 * The AnimatedVisibilityScope receiver means this can only be called from AnimatedVisibility
 * content, as SoundsSection does.
 */
@Composable
fun AnimatedVisibilityScope.SoundsListContent(
    items: List<NotifSoundUiModel>,
    content: (NotifSoundUiModel, Boolean) -> Unit,
) {
    Column(modifier = Modifier.padding(top = AppDimens.spacingM)) {
        Text(
            text = AppUtils.AVAILABLE_SOUNDS_TITLE,
            color = AppColors.textTertiary,
            fontSize = 13.sp,
            modifier = Modifier.padding(bottom = AppDimens.spacingXs),
        )
        // Rows follow list order, and an empty list leaves just the caption. The whole row is
        // clickable too, routing content and item through DeferredAction rather than
        // ActionHandler, so the name text is a tap target as well as the checkbox.
        items.forEach { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(AppShapes.extraSmall)
                    .clickable(onClick = DeferredAction(20, content, item))
                    .padding(vertical = AppDimens.spacingXs),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The checked state comes only from item.enabled and the checkbox keeps none of
                // its own, so a tick changes only once the caller supplies an updated list.
                Checkbox(
                    checked = item.enabled,
                    onCheckedChange = ActionHandler(10, content, item),
                    colors = CheckboxDefaults.colors(
                        checkedColor = AppColors.accent,
                        uncheckedColor = AppColors.textSecondary,
                        checkmarkColor = AppColors.onAccent,
                    ),
                )
                Spacer(Modifier.width(AppDimens.spacingS))
                Text(item.displayName, color = AppColors.textPrimary, fontSize = 14.sp)
            }
        }
    }
}
