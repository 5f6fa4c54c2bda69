/*
 * Shows a confirmation row made of a check icon, a thank-you message and a text button, with the
 * button's click passed directly to the view model. The composable keeps no state and has no
 * condition of its own, so whether the row appears is decided wherever it is called.
 */
package app.feedback.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import com.dalsatro.app.feedback.HelpFeedbackViewModel

/**
 * Row shown after a submission, with a "Send another" button that calls
 * viewModel.dismissSubmitConfirmation.
 */
@Composable
internal fun ThankYouContent(viewModel: HelpFeedbackViewModel) {
  Row(
    modifier = Modifier.padding(AppDimens.paddingMedium),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Icon(
      imageVector = Icons.Default.CheckCircle,
      contentDescription = stringResource(R.string.cd_success_checkmark),
      modifier = Modifier.size(20.dp),
      tint = AppColors.primary,
    )
    Spacer(modifier = Modifier.width(AppDimens.spacingM))
    // weight(1f) gives the message the width between the icon and the button, so a longer message
    // wraps instead of pushing the button out of the row.
    Text(
      text = "Thank you! We'll investigate this.",
      modifier = Modifier.weight(1f),
      color = AppColors.primary,
      fontSize = 14.sp,
      fontWeight = FontWeight.Medium,
    )
    // The row does not remove itself here; it only disappears if dismissSubmitConfirmation changes
    // the state its caller reads.
    TextButton(onClick = viewModel::dismissSubmitConfirmation) {
      Text(text = "Send another", color = AppColors.primary, fontSize = 12.sp)
    }
  }
}
