/*
 * Draws a scrolling paywall from values fixed when the object is built. A PaywallContent holds
 * every text, flag and click callback, and calling it composes one centred column. The column
 * starts with a header and a trial line, which shows either the trial length or the time left in
 * the trial. Free-tier users then see a plan pitch, optional currency and credit notices, and
 * three purchase buttons; each button calls onSelect before its own handler. Other tiers see a
 * single premium card instead. A continue button and a restore link always close the screen.
 */
package app.subscription.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import app.billing.DaysRemaining
import app.billing.HoursRemaining
import app.billing.Runway
import app.billing.SliderComposable
import app.billing.SubscriptionProduct
import app.billing.SubscriptionTier
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppShapes
import app.ui.icon.ProductIcon
import com.dalsatro.app.R

/**
 * Every field is a read-only val that invoke only reads, so showing different text, flags or
 * prices needs a new instance. The instance can only be built inside this module.
 */
class PaywallContent internal constructor(
    private val config: PaywallTrigger,
    private val title: String,
    private val subtitle: String,
    private val trialEligible: Boolean,
    private val plan: SubscriptionTier,
    private val trialEnd: Runway?,
    private val planText: PaywallAngle,
    private val showNotice: Boolean,
    private val noticeText: String,
    private val onNoticeClick: (String) -> Unit,
    private val showSecondaryNotice: Boolean,
    private val creditCount: Int,
    private val creditLabel: String,
    private val productInfo: SubscriptionProduct,
    private val priceText: String,
    private val onSelect: () -> Unit,
    private val onPrimaryClick: () -> Unit,
    private val onOutlinedClick: () -> Unit,
    private val onTextClick: () -> Unit,
    private val selectedPlan: String,
    private val onUpgradeClick: () -> Unit,
    private val onContinueClick: () -> Unit,
    private val onRestoreClick: () -> Unit,
    private val ctaTitle: String,
    private val ctaSubtitle: String,
    private val productCount: Int,
    private val bonusCount: Int,
    private val currentProduct: SubscriptionProduct,
    private val termsLink: String,
) {
    /**
     * Calling the instance like a function composes the whole screen from its fields.
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // verticalScroll comes before the insets and padding, so the status bar inset, navigation
        // bar inset, 24dp sides and 48dp/16dp top and bottom all sit inside the scrolled content
        // and scroll with it.
        val modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .windowInsetsPadding(WindowInsets.statusBars)
            .windowInsetsPadding(WindowInsets.navigationBars)
            .padding(horizontal = 24.dp)
            .padding(top = 48.dp, bottom = 16.dp)

        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon comes from the trigger config and is drawn at 48dp in the accent colour.
            ProductIcon(
                config.iconRes,
                iconSize = 48.dp,
                iconColor = AppColors.accent,
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = title,
                color = AppColors.textPrimary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall,
            )
            Spacer(Modifier.height(6.dp))
            Text(
                text = subtitle,
                color = AppColors.textSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The fixed trial-length label appears only for free-tier users who are eligible for a
            // trial. Every other case, including eligible users on a paid tier, falls to the
            // remaining-time branch.
            if (trialEligible && plan == SubscriptionTier.FREE) {
                Spacer(Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.subscription_trial_length_label),
                    color = AppColors.accent,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelMedium,
                )
            } else {
                // Maps the runway for trialEnd to a phrase. DaysRemaining with days 1 gives "1
                // day" and with 3 gives "3 days". HoursRemaining with 5 gives "5 hours".
                // SliderComposable gives "less than an hour". Any other result, or a null
                // trialEnd, yields null, which hides the line.
                val remaining = if (trialEnd != null) {
                    when (val runway = Runway.remainingFor(trialEnd)) {
                        is DaysRemaining -> if (runway.days == 1) "1 day" else "${runway.days} days"
                        is HoursRemaining -> if (runway.hours == 1) "1 hour" else "${runway.hours} hours"
                        is SliderComposable -> "less than an hour"
                        else -> null
                    }
                } else {
                    null
                }
                // remaining is only non-null when trialEnd is, so the second test also lets
                // trialEnd be read as non-null below.
                if (remaining != null && trialEnd != null) {
                    Spacer(Modifier.height(8.dp))
                    // endsAtUnix is treated as seconds. Multiplying by 1000L turns it into
                    // milliseconds in Long arithmetic, and the date is formatted as short month
                    // and day in the device locale.
                    Text(
                        text = stringResource(
                            R.string.subscription_trial_remaining,
                            remaining,
                            SimpleDateFormat("MMM d", Locale.getDefault()).format(Date(trialEnd.endsAtUnix * 1000L)),
                        ),
                        color = AppColors.accent,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }
            Spacer(Modifier.height(16.dp))
            // The free-tier branch adds this 16dp on top of the 16dp spacer above, giving a 32dp
            // gap before the plan pitch.
            if (plan == SubscriptionTier.FREE) {
                Spacer(
                    modifier = Modifier.height(16.dp),
                )
                // The plan title and description come from the PaywallAngle's string resources.
                Text(
                    text = stringResource(planText.titleRes),
                    color = AppColors.textPrimary,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineSmall,
                )
                Spacer(Modifier.height(6.dp))
                Text(
                    text = stringResource(planText.descriptionRes),
                    color = AppColors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // showNotice takes priority. The locked-currency label shows only when showNotice
                // is false and showSecondaryNotice is true, and both reuse noticeText.
                if (showNotice) {
                    Spacer(modifier = Modifier.height(12.dp))
                    CurrencySelectorChips(noticeText, onNoticeClick)
                } else if (showSecondaryNotice) {
                    Spacer(modifier = Modifier.height(12.dp))
                    LockedBillingCurrencyLabel(noticeText)
                }
                // The discount banner appears only for a positive credit count; zero or a negative
                // count hides it. It is given the product's formatted price alongside priceText.
                if (creditCount > 0) {
                    Spacer(modifier = Modifier.height(12.dp))
                    AttributedDiscountBanner(
                        creditCount,
                        creditLabel,
                        productInfo.formatPrice(),
                        priceText,
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                // remember is keyed on both callbacks, so the combined lambda is rebuilt only when
                // one of them changes. Selection always runs before the primary action.
                val selectTrial = remember(onSelect, onPrimaryClick) {
                    {
                        onSelect()
                        onPrimaryClick()
                    }
                }
                // The accent-coloured primary button's label depends on trial eligibility,
                // credits, the CTA texts, the product and the product count.
                Button(
                    onClick = selectTrial,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.accent),
                ) {
                    // The button body, drawn in the Button's RowScope.
                    PriceButtonContent(
                        trialEligible,
                        creditCount,
                        ctaTitle,
                        ctaSubtitle,
                        productInfo,
                        creditLabel,
                        productCount,
                    )
                }
                Spacer(Modifier.height(8.dp))
                // Same pattern for the outlined button: onSelect runs first, then onOutlinedClick.
                // The lambda is rebuilt only when either callback changes.
                val selectBundle = remember(onSelect, onOutlinedClick) {
                    {
                        onSelect()
                        onOutlinedClick()
                    }
                }
                OutlinedButton(
                    onClick = selectBundle,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // PromoPriceLabel is built from the bonus count, current product and selected
                    // plan, then invoked with this button's RowScope as its receiver to draw the
                    // label.
                    PromoPriceLabel(bonusCount, currentProduct, selectedPlan)(this)
                }
                Spacer(Modifier.height(2.dp))
                // Same pattern for the text button: onSelect runs, then onTextClick.
                val selectDevice = remember(onSelect, onTextClick) {
                    {
                        onSelect()
                        onTextClick()
                    }
                }
                TextButton(
                    onClick = selectDevice,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // termsLink is the lifetime price, shown inside the one-time purchase line.
                    Text(
                        text = "Or own it for life · ${termsLink} one-time",
                        style = MaterialTheme.typography.bodySmall,
                        color = AppColors.textSecondary
                    )
                }
                // The trust row and disclaimer close the free-tier section. The disclaimer is
                // passed through CatalogLoader.translate each time it is composed.
                Spacer(Modifier.height(10.dp))
                PaywallTrustRow(Modifier.fillMaxWidth())
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = CatalogLoader.translate("Engineered, not AI-generated. A wellness tool, not a medical device."),
                    color = AppColors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelSmall,
                )
            } else {
                // Paid tiers skip the pitch and buttons above. They see a single premium card
                // whose click calls onSelect and then onUpgradeClick.
                val selectTrial3 = remember(onSelect, onUpgradeClick) {
                    {
                        onSelect()
                        onUpgradeClick()
                    }
                }
                // The card gets the plan name, a price string formatted with selectedPlan, null
                // for its third argument, four feature string resources, the PREMIUM tier, the
                // combined click handler and 70% of the width.
                PricingCard(
                    stringResource(R.string.subscription_plan_premium),
                    stringResource(R.string.subscription_plan_premium_price, selectedPlan),
                    null,
                    listOf(
                        R.string.subscription_feature_full_spectrum,
                        R.string.subscription_feature_mini_games,
                        R.string.subscription_feature_5_packs,
                        R.string.subscription_feature_sharing,
                    ),
                    SubscriptionTier.PREMIUM,
                    selectTrial3,
                    Modifier.fillMaxWidth(0.7f),
                )
            }
            // The footer below is shown for every tier, after both branches.
            Spacer(Modifier.height(20.dp))
            // The continue button's label is the shared lambda paywallLambdaA, called directly
            // with this RowScope, the current composer and 0.
            OutlinedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                onClick = onContinueClick,
                shape = AppShapes.button,
                content = { PaywallScreenComposables.paywallLambdaA.invoke(this, currentComposer, 0) },
            )
            Spacer(Modifier.height(8.dp))
            // clickable comes before padding, so the 8dp padding is inside the tap area, which
            // makes the restore link easier to hit across the full width.
            Text(
                text = stringResource(R.string.subscription_restore_purchase),
                color = AppColors.accent,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onRestoreClick)
                    .padding(8.dp),
                textDecoration = TextDecoration.Underline,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
