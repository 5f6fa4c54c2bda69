/*
 * Each constant holds a composable lambda with a RowScope receiver, which fits the content slot of
 * Material3 buttons. The string resources resolve when the lambda composes, so they follow the
 * current locale.
 */
package app.education.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import app.theme.AppColors

/** Button labels of the education sheets, used as the content of their buttons. */
internal enum class EducationButtonContent(
  val content: @Composable RowScope.() -> Unit,
) {
  /**
   * The secondary color makes dismiss read as the quieter choice.
   */
  DISMISS_BUTTON(
    {
      Text(
        text = stringResource(R.string.education_kit_common_close),
        color = AppColors.textSecondary,
      )
    },
  ),
  /**
   * The accent color marks opening resources as the main action.
   */
  OPEN_BUTTON(
    {
      Text(
        text = stringResource(R.string.education_general_resources_title),
        color = AppColors.accent,
      )
    },
  ),
  /**
   * Without an explicit color, the text uses the button's default content color.
   */
  LATER_BUTTON(
    {
      Text(text = stringResource(R.string.education_note_migration_later))
    },
  ),
  COPY_BUTTON(
    {
      Text(text = stringResource(R.string.education_share_link_copy))
    },
  ),
  SHARE_BUTTON(
    {
      Text(text = stringResource(R.string.education_share_link_share))
    },
  ),
}
