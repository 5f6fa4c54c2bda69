/*
 * Builds a subscription paywall that picks monthly, annual and lifetime plans, derives display
 * prices and discounts, and hands them to PaywallContent behind an entry animation. Each plan
 * comes from the supplied product list when one with that billing period exists, and otherwise
 * from catalog defaults for the currency code. Offer percentages from the discount offer go
 * through applyDiscount, and per-month and savings figures come from integer cent arithmetic. A
 * state flag set once after the first composition starts the fade-and-slide entry. A close button
 * sits above the content, and the banner, trust-row and pricing-card composables style shared
 * building blocks.
 */
package app.subscription.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.R
import app.billing.BillingPeriod
import app.billing.Discount
import app.billing.SubscriptionProduct
import app.billing.SubscriptionTier
import app.core.AppUtils
import app.theme.AppColors
import app.theme.AppShapes
import app.ui.icon.IconLabelRow
import app.util4.AppHelpers
import app.billing.Runway

@Composable
fun AttributedDiscountBanner(bannerIndex: Int, title: String, originalPrice: String, savingsAmount: String) {
    val accent = AppColors.accent
    // The banner background is the accent colour at 12% opacity, so it reads as a tint and not as
    // a solid fill.
    val saved = accent.copy(alpha = 0.12f)
    Surface(
        modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
        shape = AppShapes.large,
        color = saved
    ) {
        // The content lambda is built from the savings, index, title and original price, then run
        // inside this Surface's composition.
        DiscountBannerContent(savingsAmount, bannerIndex, title, originalPrice).invoke(currentComposer, 0)
    }
}

@Composable
fun PaywallScreen(
    trigger: PaywallTrigger,
    currentTier: SubscriptionTier?,
    currencyCode: String,
    angle: PaywallAngle,
    onAnnual: () -> Unit,
    onMonthly: () -> Unit,
    onLifetime: () -> Unit,
    onRestore: (() -> Unit)?,
    onUpgrade: () -> Unit,
    onRedeem: () -> Unit,
    onDismiss: () -> Unit,
    canChangeCurrency: Boolean,
    currencyLocked: Boolean,
    onCurrencySelected: (String) -> Unit,
    discountOffer: Discount?,
    trialAvailable: Boolean,
    runway: Runway?,
    products: List<SubscriptionProduct>?,
) {
    // The passed tier and restore action are not used; the screen always shows the free tier
    // and a no-op restore action.
    val restoreAction: () -> Unit = remember { {} }
    val tier = SubscriptionTier.FREE

    val title = stringResource(trigger.titleRes)
    val subtitle = stringResource(trigger.subtitleRes)

    // Fallback plans for the currency, in the order monthly, annual, lifetime
    val defaultPlans = app.util4.ProductCatalog.currencyFor(currencyCode)
    var monthly = defaultPlans.first
    val annualDefault = defaultPlans.second
    val lifetimeDefault = defaultPlans.third

    // Products from the list take precedence per period. A null list, or one without that period,
    // keeps the catalog default, and if several products share a period the first one wins.
    monthly = findPlan(products, BillingPeriod.MONTHLY) ?: monthly
    val annual = findPlan(products, BillingPeriod.ANNUAL) ?: annualDefault
    val lifetime = findPlan(products, BillingPeriod.LIFETIME) ?: lifetimeDefault

    val annualPriceText = SubscriptionProduct.formatPrice(annual)
    val monthlyPriceText = SubscriptionProduct.formatPrice(monthly)
    val lifetimePriceText = SubscriptionProduct.formatPrice(lifetime)

    // Build a synthetic monthly equivalent for the annual price
    val annualPerMonth =
        SubscriptionProduct(
            id = "",
            tier = SubscriptionTier.PREMIUM,
            billingPeriod = BillingPeriod.MONTHLY,
            priceAmountCents = (annual.priceAmountCents / 12),
            currencyCode = annual.currencyCode,
            trialDays = 0,
        )
    // The per-month figure uses integer division, so remainders are dropped: an annual price of
    // 9999 cents shows as 833 cents a month.
    val annualPerMonthText = SubscriptionProduct.formatPrice(annualPerMonth)
    val annualDiscount = AppHelpers.annualSavingsPercent(annual, monthly)
    // The looked-up percentages reach applyDiscount, which leaves a plan's price unchanged unless
    // the value is between 1 and 99.
    val annualOfferPercent = AppUtils.lookupQuantity(discountOffer, "annual")
    val monthlyOfferPercent = AppUtils.lookupQuantity(discountOffer, "monthly")
    val discountedAnnual = applyDiscount(annual, annualOfferPercent)
    val discountedMonthly = applyDiscount(monthly, monthlyOfferPercent)

    val discountedAnnualCents = discountedAnnual.priceAmountCents

    // The discounted per-month price truncates in the same way as the undiscounted one, so the two
    // figures stay comparable.
    val discountedAnnualPerMonthText =
        SubscriptionProduct.formatPrice(discountedAnnual.copy(priceAmountCents = discountedAnnualCents / 12))
    // Savings are the undiscounted annual cents minus the discounted cents, so this formats as
    // zero when no valid annual offer applies.
    val annualSavingsText =
        SubscriptionProduct.formatPrice(annual.copy(priceAmountCents = annual.priceAmountCents - discountedAnnualCents))

    val visible = remember { mutableStateOf(false) }
    // The effect runs once after the first composition, flipping the flag from false to true so
    // AnimatedVisibility plays its enter transition. If the flag started as true, the content
    // would appear with no animation.
    LaunchedEffect(Unit) { visible.value = true }

    Box(modifier = Modifier.fillMaxSize().background(AppColors.background.copy(alpha = 0.95f)), contentAlignment = androidx.compose.ui.Alignment.Center) {
        // The slide starts the content one sixteenth of its own height below its resting place, so
        // an 800 px tall block moves up 50 px while it fades in over 400 ms.
        AnimatedVisibility(visible = visible.value, enter = fadeIn(tween(400)) + slideInVertically(tween(400)) { it / 16 }) {
            // PaywallContent returns a content lambda, which is called here with the
            // AnimatedVisibility scope as its receiver.
            PaywallContent(
                trigger, title, subtitle, trialAvailable, tier, runway, angle, canChangeCurrency, currencyCode,
                onCurrencySelected, currencyLocked, annualOfferPercent, annualPriceText, discountedAnnual,
                annualSavingsText, restoreAction, onAnnual, onMonthly, onLifetime, monthlyPriceText, onUpgrade,
                onDismiss, onRedeem, discountedAnnualPerMonthText, annualPerMonthText, annualDiscount,
                monthlyOfferPercent, discountedMonthly, lifetimePriceText,
            )(this)
        }
        // Close button in the top-end corner, below the status bar
        IconButton(
            onClick = onDismiss,
            modifier =
                Modifier
                    .align(Alignment.TopEnd)
                    .zIndex(1f)
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .padding(12.dp)
                    .size(48.dp),
            content = PaywallScreenComposables.closeIconLambda as @Composable () -> Unit,
        )
    }
}

/**
 * Scans the list in order and returns the first product whose billing period matches. It returns
 * null for a null list or when nothing matches, which lets callers fall back with the Elvis
 * operator.
 */
fun findPlan(
    plans: List<SubscriptionProduct>?,
    period: BillingPeriod,
): SubscriptionProduct? {
    if (plans != null) for (p in plans) if (p.billingPeriod == period) return p
    return null
}

// ─── Trust Row ───────────────────────────────────────────────────────────────

@Composable
fun PaywallTrustRow(modifier: Modifier) {
    // The two muted icon-label rows are centred together with 16 dp between them.
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth(),
        ) {
            IconLabelRow(
                iconId = R.drawable.ic_product_cancel_offer_shutdown512,
                text = stringResource(R.string.cancel_anytime),
                iconSize = 14.dp,
                iconColor = AppColors.textMuted,
                textColor = AppColors.textMuted,
            )

            IconLabelRow(
                iconId = R.drawable.ic_product_money,
                text = stringResource(R.string.no_questions_asked),
                iconSize = 14.dp,
                iconColor = AppColors.textMuted,
                textColor = AppColors.textMuted,
            )
        }
    }
}

// ─── Pricing Card ────────────────────────────────────────────────────────────

@Composable
fun PricingCard(
    title: String,
    subtitle: String,
    strikePrice: String?,
    plans: List<Int>,
    tier: SubscriptionTier,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val accent = AppColors.accent
    // The whole card is the click target, drawn as a translucent surface with a 2 dp accent
    // border.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = AppShapes.large,
        color = AppColors.surface.copy(alpha = 0.8f),
        border = BorderStroke(2.dp, accent),
    ) {
        // The card body is built from the tier, texts, optional strike price and plan list, then
        // invoked as this Surface's content.
        PricingCardContent(tier, title, subtitle, strikePrice, plans)()
    }
}

/**
 * Valid offers are exclusive of 0 and 100; any other value returns the same product unchanged. The
 * multiplication is done in Long so large cent values cannot overflow Int, and adding 50 before
 * dividing by 100 rounds half up: 9999 cents at 20% gives (9999 × 80 + 50) / 100 = 7999.
 */
fun applyDiscount(p: SubscriptionProduct, offer: Int): SubscriptionProduct =
    if (offer > 0 && offer < 100) p.copy(priceAmountCents = ((p.priceAmountCents.toLong() * (100 - offer) + 50) / 100).toInt()) else p
