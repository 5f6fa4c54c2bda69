/*
 * Renders a subscription-code panel inside a column: a title, a message that switches to reminder
 * wording when showReminder is set, the code in a monospace card, copy and share buttons, and an
 * acknowledge button. The code string goes unchanged to the accessibility description, the
 * clipboard and the share intent, and only its visible text is altered when blank. The acknowledge
 * button is the only place that touches dataStore, and it does so through the caller's scope, so
 * that scope must still be active at click time. onDismiss is called on every acknowledge click,
 * whether or not the flag is written.
 */
package app.education.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.backup.ui.SubscriptionIntentAction
import app.education.CoachFlag
import app.education.EducationProgressRepository
import app.theme.AppColors
import app.theme.AppDimens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun ColumnScope.SubscriptionCodeContent(
	showReminder: Boolean,
	code: String,
	canAcknowledge: Boolean,
	scope: CoroutineScope,
	dataStore: EducationProgressRepository,
	onDismiss: () -> Unit,
	context: Context,
) {
	// navigationBarsPadding keeps the final button and spacer clear of the system navigation bar
	// when the panel sits at the bottom of the screen.
	Column(
		modifier = Modifier
			.fillMaxWidth()
			.padding(horizontal = AppDimens.paddingLarge, vertical = AppDimens.paddingMedium)
			.navigationBarsPadding(),
		verticalArrangement = Arrangement.Top,
	) {
		Text(
			"🔑  ${stringResource(R.string.app_coach_subscription_code_title)}",
			style = MaterialTheme.typography.titleLarge,
			fontWeight = FontWeight.Bold,
			color = AppColors.textPrimary,
		)
		Spacer(Modifier.height(AppDimens.spacingS))
		// Only this body text depends on showReminder; the title, the code card and all buttons
		// look the same in both cases.
		Text(
			text = if (showReminder) {
				stringResource(R.string.app_coach_subscription_code_reminder_message)
			} else {
				stringResource(R.string.app_coach_subscription_code_message)
			},
			style = MaterialTheme.typography.bodyMedium,
			color = AppColors.textSecondary,
		)
		Spacer(Modifier.height(AppDimens.paddingMedium))

		// The semantics description is set from the raw code rather than the displayed text, so
		// when the code is blank it differs from the em dash that is drawn.
		Row(
			modifier =
			Modifier
				.fillMaxWidth()
				.clip(RoundedCornerShape(12.dp))
				.background(AppColors.cardBackground)
				.padding(AppDimens.paddingMedium)
				.semantics { contentDescription = code },
			verticalAlignment = Alignment.CenterVertically,
		) {
			Text(
				// A blank code is shown as an em dash
				text = if (code.isBlank()) "\u2014" else code,
				modifier = Modifier.weight(1f),
				style = MaterialTheme.typography.titleMedium,
				color = AppColors.textPrimary,
				fontFamily = FontFamily.Monospace,
			)
		}
		Spacer(Modifier.height(AppDimens.paddingMedium))
		Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingM)) {
			// Copy and share both pass the raw code unchanged, blank included, and differ only in
			// where it goes: the clipboard or the share sheet.
			OutlinedButton(
				onClick = {
					(context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
						.setPrimaryClip(ClipData.newPlainText("Subscription code", code))
				},
				modifier = Modifier.weight(1f),
			) { BackupRestoreContent.CopyLabel() }
			// createChooser with a null title shows the system app picker instead of sending
			// straight to a remembered default app.
			OutlinedButton(
				onClick = {
					val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, code)
					context.startActivity(Intent.createChooser(send, null))
				},
				modifier = Modifier.weight(1f),
			) { BackupRestoreContent.ShareLabel() }
		}
		Spacer(Modifier.height(AppDimens.spacingM))
		// The flag write is launched and not awaited, so onDismiss runs immediately after it
		// starts; when canAcknowledge is false the button only dismisses and leaves the stored
		// flag unchanged.
		Button(
			onClick = {
				if (canAcknowledge) {
					scope.launch { dataStore.writeFlag(CoachFlag.SubscriptionCodeAcknowledged, true) }
				}
				onDismiss()
			},
			modifier = Modifier.fillMaxWidth(),
			colors = ButtonDefaults.buttonColors(containerColor = AppColors.buttonContainer),
		) { BackupRestoreContent.AcknowledgeLabel() }
		Spacer(Modifier.height(AppDimens.paddingMedium))
	}
}
