/*
 * Builds the scrollable invite-and-claim screen from one SocialAttestationUiState and sends every
 * tap to SocialAttestationViewModel. Every section reads uiState.value, so each state change
 * recomposes the screen. The platform chips follow selectedPlatform, the claim button follows
 * canClaimTrial, isEligible and isLoading, and the referral and trial cards appear only when their
 * values are non-null. The view model changes state in response to taps, and the composable only
 * renders the result.
 */
package app.social.attestation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.share.SharePlatform
import app.theme.AppColors
import app.theme.AppShapes
import com.dalsatro.app.social.ui.SocialAttestationViewModel

@Composable
internal fun SocialAttestationContent(viewModel: SocialAttestationViewModel, uiState: State<SocialAttestationUiState>, paddingValues: PaddingValues) {
    // Scaffold padding is applied before the 20dp side margin, so content clears the bars and then
    // gets its margin. verticalScroll comes last, so the whole column scrolls when the sections
    // are taller than the screen.
    Column(
        modifier =
            Modifier
                .padding(paddingValues)
                .padding(horizontal = 20.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(24.dp))
        Text("\uD83C\uDF81", style = MaterialTheme.typography.displaySmall)
        Spacer(Modifier.height(12.dp))
        Text(
            CatalogLoader.translate("Invite friends"),
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
            color = AppColors.TextPrimary,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            "Share Tunewell with friends. When one joins and starts their first journey, they get 7 free days of premium \u2014 and so do you, for each of your first three friends, whenever a longer plan isn't already covering you.",
            style = MaterialTheme.typography.bodyMedium,
            color = AppColors.TextSecondary,
            textAlign = TextAlign.Center,
        )

        Spacer(Modifier.height(28.dp))
        Text(
            CatalogLoader.translate("Where did you share?"),
            style = MaterialTheme.typography.labelLarge,
            color = AppColors.TextPrimary,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(12.dp))

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
        ) {
            // The list order is the left-to-right chip order, and each label is the text shown on
            // its chip.
            val platforms =
                listOf(
                    SharePlatform.INSTAGRAM to "Instagram",
                    SharePlatform.X to "X",
                    SharePlatform.TIKTOK to "TikTok",
                    SharePlatform.GENERIC to "Other",
                )
            for ((platform, label) in platforms) {
                // A chip shows as selected only when selectedPlatform equals its platform. At most
                // one chip is highlighted, and none is highlighted if the state holds a value
                // outside these four.
                val selected = uiState.value.selectedPlatform == platform
                FilterChip(
                    selected = selected,
                    onClick = { viewModel.selectPlatform(platform) },
                    label = { Text(label, style = MaterialTheme.typography.bodySmall) },
                )
            }
        }

        Spacer(Modifier.height(28.dp))
        // The share button is shown in every state, whatever the eligibility or premium status.
        Button(
            onClick = { viewModel.shareDalsatro() },
            modifier = Modifier.fillMaxWidth(),
            shape = AppShapes.medium,
            colors = ButtonDefaults.buttonColors(
                containerColor = AppColors.Primary,
                contentColor = AppColors.OnPrimary,
            ),
        ) {
            // The icon has no description because the "Share" text beside it already labels the
            // button.
            Icon(Icons.Default.Share, contentDescription = null)
            Spacer(Modifier.width(8.dp))
            Text(CatalogLoader.translate("Share"), fontWeight = FontWeight.Bold)
        }

        Spacer(Modifier.height(12.dp))

        // This block and the one below depend on opposite values of canClaimTrial, so the premium
        // note and the claim button never appear together.
        if (!uiState.value.canClaimTrial && uiState.value.isPremiumUser) {
            Surface(
                shape = AppShapes.large,
                color = AppColors.Surface,
                modifier = Modifier.fillMaxWidth(),
            ) {
                PremiumActiveNote()
            }
        }

        if (uiState.value.canClaimTrial) {
            // For example, an eligible user with no request running gets an enabled button. Once
            // isLoading turns true, the button disables and shows the spinner, which blocks repeat
            // requestClaim calls.
            val claimEnabled = uiState.value.isEligible && !uiState.value.isLoading
            Button(
                onClick = { viewModel.requestClaim() },
                modifier = Modifier.fillMaxWidth(),
                enabled = claimEnabled,
                shape = AppShapes.medium,
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.Secondary,
                    contentColor = AppColors.OnSecondary,
                    disabledContainerColor = AppColors.Surface,
                    disabledContentColor = AppColors.TextSecondary,
                ),
            ) {
                // ClaimFreeDaysButtonContent is a RowScope extension, and the Button content
                // lambda provides that scope.
                ClaimFreeDaysButtonContent(uiState)
            }
        }

        // Copying the value into a local lets the null check smart-cast it. A null value drops the
        // divider and the card together.
        val stats = uiState.value.referralStats
        if (stats != null) {
            Spacer(Modifier.height(28.dp))
            HorizontalDivider(color = AppColors.TextSecondary.copy(alpha = 0.2f))
            Spacer(Modifier.height(20.dp))
            ReferralStatsCard(
                stats = stats,
                isClaiming = uiState.value.isClaimingReward,
                onClaim = { viewModel.claimReferralRewards() },
            )
        }

        Spacer(Modifier.height(20.dp))

        // This section is always composed and receives the whole state snapshot.
        AttestationResultSection(uiState.value)

        // Only null hides the trial card, so a value of 0 days remaining still shows it.
        if (uiState.value.currentTrialDaysRemaining != null) {
            Spacer(Modifier.height(20.dp))
            TrialStatusCardContent(uiState.value)
        }

        // This spacer keeps the last card clear of the bottom edge when scrolled to the end.
        Spacer(Modifier.height(40.dp))
    }
}
