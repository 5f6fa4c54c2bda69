/*
 * Renders the diagnostics card body inside a parent Column, reading every value from the
 * HelpFeedbackUiState held in uiState and passing clicks straight to viewModel. An info row always
 * shows how many crash reports are on the device and, when above zero, their size in kilobytes.
 * Only when at least one report exists does it add a send row and a delete row, each after a
 * divider. The send row's clickability, label and spinner follow isSendingCrashes and
 * isDiagnosticsEnabled, so the view model must update those flags for the row to change.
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
import androidx.compose.material.icons.filled.BugReport
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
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

/** Diagnostics card: crash reports count, send button, and delete button. */
@Composable
internal fun ColumnScope.DiagnosticsCardContent(
  viewModel: HelpFeedbackViewModel,
  uiState: State<HelpFeedbackUiState>,
) {
  // Crash report info
  Row(
    modifier = Modifier.fillMaxWidth().padding(AppDimens.paddingMedium),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Icon(
      imageVector = Icons.Default.BugReport,
      contentDescription = stringResource(R.string.cd_crash_reports),
      modifier = Modifier.size(24.dp),
      tint = AppColors.iconTint,
    )
    Spacer(modifier = Modifier.width(AppDimens.spacingM))
    // weight(1f) gives this column whatever width the icon and spacer leave, so long text stays
    // inside the row.
    Column(modifier = Modifier.weight(1f)) {
      // The plural "s" is dropped only for exactly one: a count of 1 reads "1 report on device",
      // while 0 or 3 read "0 reports" and "3 reports".
      Text(
        text = "${uiState.value.crashReportCount} report${if (uiState.value.crashReportCount != 1) "s" else ""} on device",
        color = AppColors.secondaryText,
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
      )
      // A size of 0 hides this line, so an empty store shows only the count.
      if (uiState.value.crashReportSizeKb > 0) {
        Text(
          text = "${uiState.value.crashReportSizeKb} KB",
          color = AppColors.mutedText,
          fontSize = 12.sp,
        )
      }
    }
  }

  // With no reports the card ends after the info row, and neither action is offered.
  if (uiState.value.crashReportCount > 0) {
    HorizontalDivider(thickness = 1.dp, color = AppColors.divider)
    // Send Now
    val canSend = !uiState.value.isSendingCrashes && uiState.value.isDiagnosticsEnabled
    // The tint depends only on the diagnostics flag, so during a send with diagnostics on, the row
    // keeps the primary colour while not clickable.
    val sendTint = if (uiState.value.isDiagnosticsEnabled) AppColors.primary else AppColors.mutedText
    Row(
      modifier =
        Modifier.fillMaxWidth()
          .clickable(enabled = canSend, onClick = viewModel::sendCrashReportsNow)
          .padding(AppDimens.paddingMedium),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Icon(
        imageVector = Icons.Default.Send,
        contentDescription = stringResource(R.string.cd_send),
        modifier = Modifier.size(20.dp),
        tint = sendTint,
      )
      Spacer(modifier = Modifier.width(AppDimens.spacingM))
      Text(
        text = if (uiState.value.isSendingCrashes) "Sending\u2026" else "Send Now",
        modifier = Modifier.weight(1f),
        color = sendTint,
        fontSize = 15.sp,
      )
      if (uiState.value.isSendingCrashes) {
        CircularProgressIndicator(
          modifier = Modifier.size(16.dp),
          strokeWidth = 2.dp,
          color = AppColors.primary,
        )
      }
    }
    if (!uiState.value.isDiagnosticsEnabled) {
      Text(
        text = "Enable Diagnostics to send crash reports",
        modifier =
          Modifier.padding(
            start = AppDimens.paddingMedium + 20.dp + AppDimens.spacingM,
            bottom = AppDimens.spacingM,
          ),
        color = AppColors.mutedText,
        fontSize = 11.sp,
      )
    }

    HorizontalDivider(thickness = 1.dp, color = AppColors.divider)
    // Delete All
    Row(
      modifier =
        Modifier.fillMaxWidth()
          .clickable(onClick = viewModel::deleteAllCrashReports)
          .padding(AppDimens.paddingMedium),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Icon(
        imageVector = Icons.Default.Delete,
        contentDescription = stringResource(R.string.cd_crash_reports),
        modifier = Modifier.size(20.dp),
        tint = AppColors.destructive,
      )
      Spacer(modifier = Modifier.width(AppDimens.spacingM))
      Text(text = "Delete All", color = AppColors.destructive, fontSize = 15.sp)
    }
  }
}
