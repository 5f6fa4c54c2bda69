/*
 * Shows the legacy promo card: a title, a body text and a row of two buttons aligned to the end.
 * Visibility is shared through promoVisibleState, which OnboardingPromoUpdater sets from stored
 * flags and which either button here sets to false. Each button hides the card at once and then
 * launches a LegacyPromoDismissEffect in the given scope to store the dismissed flag, so later
 * updates keep the card hidden. Only the action button also calls onContinue.
 */
package app.education.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.R
import app.education.EducationProgressRepository
import app.theme.AppColors
import app.theme.AppDimens
import app.ui.icon.StringIconText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The flag write runs in the caller's scope, so if that scope is cancelled before the write ends,
 * the dismissal may not be stored even though the card is already hidden.
 */
@Composable
fun LegacyPromoContent(
    scope: CoroutineScope,
    onboardingRepository: EducationProgressRepository,
    onContinue: () -> Unit,
    promoVisibleState: MutableState<Boolean>,
) {
    Column(modifier = Modifier.padding(AppDimens.paddingMedium)) {
        StringIconText(
            textRes = R.string.education_legacy_promo_title,
            textColor = AppColors.titleText,
            textStyle = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(modifier = Modifier.height(AppDimens.spacingS))
        Text(
            text = stringResource(R.string.education_legacy_promo_body),
            color = AppColors.bodyText,
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(modifier = Modifier.height(AppDimens.spacingM))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The state is cleared before the coroutine starts, so the card disappears without
            // waiting for storage.
            TextButton(
                onClick = {
                    promoVisibleState.value = false
                    scope.launch { LegacyPromoDismissEffect(onboardingRepository).invoke() }
                },
            ) {
                Text(stringResource(R.string.education_legacy_promo_dismiss))
            }
            // onContinue runs first. Then the button takes the same hide-and-store path as
            // dismiss, so taking the action also stops the promo from returning.
            TextButton(
                onClick = {
                    onContinue()
                    promoVisibleState.value = false
                    scope.launch { LegacyPromoDismissEffect(onboardingRepository).invoke() }
                },
            ) {
                Text(stringResource(R.string.education_legacy_promo_action))
            }
        }
    }
}
