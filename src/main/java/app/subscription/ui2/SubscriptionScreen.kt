/*
 * Renders a subscription purchase screen in Compose: a stateful entry point reads a view model's
 * state flow and hands it, with the view model's action handler, to a stateless content function
 * that draws everything from that single state object. User input travels back only as
 * SubscriptionAction values, such as product selection, purchase, restore, promo code edits and
 * message consumption, and the view model then emits a new state that recomposes the screen. The
 * screen closes either through the close icon, which calls onDismiss directly, or when the state
 * raises its dismiss flag. The smaller composables for the feature list, banners, product cards
 * and promo entry take plain values and callbacks, so none of them touches the view model.
 */
package app.subscription.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalsatro.app.subscription.ui.android.SubscriptionViewModel
import app.billing.BillingPeriod
import app.billing.SubscriptionProduct as Product
import app.billing.SubscriptionTier
import app.subscription.ui.SubscriptionAction
import app.subscription.ui.SubscriptionUiState
import app.i18n.CatalogLoader
import app.theme.AppColors
import kotlinx.coroutines.launch

// ---------------------------------------------------------------------------
// Main screen
// ---------------------------------------------------------------------------

@Composable
fun SubscriptionScreen(
    viewModel: SubscriptionViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
) {
    // collectAsState turns the view model's state flow into Compose state, so each new emission
    // recomposes everything below with the new snapshot.
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on the flag, so the effect runs once on first composition and again only when
    // shouldDismiss changes, not on every recomposition; a flag that stays true calls onDismiss
    // once rather than repeatedly.
    LaunchedEffect(uiState.shouldDismiss) {
        if (uiState.shouldDismiss) onDismiss()
    }

    // Passing the view model's handler as a function reference keeps SubscriptionContent free of
    // any view model type, so it can be composed with any state and callback.
    SubscriptionContent(
        uiState = uiState,
        onAction = viewModel::onAction,
        onDismiss = onDismiss,
    )
}

/**
 * Stateless body of the screen: each piece of UI is derived from uiState on every recomposition,
 * and both dialogs can show at once when the success and error messages are set together.
 */
@Composable
fun SubscriptionContent(
    uiState: SubscriptionUiState,
    onAction: (SubscriptionAction) -> Unit,
    onDismiss: () -> Unit,
) {
    // Scroll position is remembered across recompositions so that a state change such as a new
    // selection or loading flag does not jump the list back to the top.
    val scrollState = rememberScrollState()

    // Success dialog
    uiState.successMessage?.let { message ->
        AlertDialog(
            onDismissRequest = { onAction(SubscriptionAction.ConsumeSuccessMessage) },
            confirmButton = {
                TextButton(
                    onClick = {
                        onAction(SubscriptionAction.ConsumeSuccessMessage)
                        onAction(SubscriptionAction.ConsumeDismiss)
                    },
                ) {
                    // Confirming sends ConsumeSuccessMessage and then ConsumeDismiss, whereas
                    // dismissing by tapping outside the dialog sends only ConsumeSuccessMessage.
                    Text("OK")
                }
            },
            title = { Text("Success!") },
            text = { Text(message) },
        )
    }

    // Error dialog
    uiState.errorMessage?.let { message ->
        AlertDialog(
            onDismissRequest = { onAction(SubscriptionAction.ConsumeError) },
            confirmButton = {
                TextButton(onClick = { onAction(SubscriptionAction.ConsumeError) }) {
                    // Both confirming and tapping outside send ConsumeError, so the dialog stays
                    // until the view model clears errorMessage.
                    Text("OK")
                }
            },
            title = { Text("Something went wrong") },
            text = { Text(message) },
        )
    }

    // The system bar and keyboard insets come before verticalScroll, so they shrink the scrolling
    // viewport rather than the content, and the 24dp padding comes after it, so it scrolls along
    // with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.Background)
            .navigationBarsPadding()
            .imePadding()
            .verticalScroll(scrollState)
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Close button
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            // Closes the screen directly through the caller without sending any action to the view
            // model.
            IconButton(onClick = onDismiss) {
                Icon(Icons.Default.Close, contentDescription = "Close", tint = AppColors.TextPrimary)
            }
        }

        // Title
        Text(
            text = CatalogLoader.translate("Unlock Stillpoint"),
            style = MaterialTheme.typography.headlineLarge,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            color = AppColors.TextPrimary,
        )

        // Small gap between the title and the subtitle.
        Spacer(modifier = Modifier.height(4.dp))

        Text(
            text = CatalogLoader.translate("Your journey to inner peace"),
            style = MaterialTheme.typography.bodyLarge,
            color = AppColors.TextSecondary,
            textAlign = TextAlign.Center,
        )

        // Separates the header from the membership badge, or from the features card when the tier
        // is FREE.
        Spacer(modifier = Modifier.height(24.dp))

        // Badge
        if (uiState.currentTier != SubscriptionTier.FREE) {
            // The tier picks the badge: FREE shows nothing, LIFETIME shows the gradient card, and
            // any other tier shows a chip labelled with the enum constant's name.
            if (uiState.currentTier == SubscriptionTier.LIFETIME) {
                LifetimeMemberBadge()
            } else {
                // The chip is display only; its empty onClick does nothing when tapped.
                SuggestionChip(
                    onClick = {},
                    label = { Text(uiState.currentTier.name) },
                    icon = {
                        Icon(
                            Icons.Default.CheckCircle,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = AppColors.CardHighlight,
                        )
                    },
                )
            }
            // Sits inside the tier check, so a FREE tier leaves no gap where the badge would be.
            Spacer(modifier = Modifier.height(16.dp))
        }

        // Features
        FeaturesSection()

        Spacer(modifier = Modifier.height(24.dp))

        // Animates the banner in or out when trial eligibility changes instead of making it pop.
        AnimatedVisibility(visible = uiState.isTrialEligible) {
            TrialBanner()
        }

        // isBlank also hides a subtitle made only of whitespace, and keeping the spacer inside the
        // check leaves no empty gap when it is hidden.
        if (!uiState.billingSubtitle.isBlank()) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = uiState.billingSubtitle,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.bodyMedium,
                color = AppColors.TextSecondary,
                textAlign = TextAlign.Center,
            )
        }

        // Separates the banner and subtitle area from the list of product cards.
        Spacer(modifier = Modifier.height(16.dp))

        // Products
        val monthlyProduct = uiState.products.find { it.billingPeriod == BillingPeriod.MONTHLY }
        // Cards appear in the order of uiState.products; the savings come from the first MONTHLY
        // product found, and with no monthly product every card gets 0.
        uiState.products.forEach { product ->
            val savings = monthlyProduct?.let { product.discountPercent(it) } ?: 0
            // Selection is checked with ==, so it follows Product's own equality, and a tap only
            // sends SelectProduct, leaving the highlighted card to the next state.
            ProductCard(
                product = product,
                savingsPercent = savings,
                isSelected = product == uiState.selectedProduct,
                hasFreeTrial = uiState.isTrialEligible,
                onClick = { onAction(SubscriptionAction.SelectProduct(product)) },
            )
            Spacer(modifier = Modifier.height(12.dp))
        }

        // Separates the product list from the purchase button.
        Spacer(modifier = Modifier.height(16.dp))

        // Main CTA
        Button(
            onClick = { onAction(SubscriptionAction.Purchase) },
            enabled = uiState.selectedProduct != null && !uiState.isLoading,
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            shape = RoundedCornerShape(16.dp),
        ) {
            // While loading, the spinner replaces the label, and the button is already disabled
            // through its enabled condition.
            if (uiState.isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    strokeWidth = 2.dp,
                    color = AppColors.Outline,
                )
            } else {
                // Example: trial eligible with ANNUAL selected gives the trial label; not eligible
                // with MONTHLY selected gives the price label from formatPrice; LIFETIME always
                // gives the lifetime label. With nothing selected the safe call yields null, which
                // is not LIFETIME, so an eligible user sees the trial text on a disabled button.
                val label = if (uiState.isTrialEligible && uiState.selectedProduct?.billingPeriod != BillingPeriod.LIFETIME) {
                    "Start 7-Day Free Trial"
                } else {
                    // Reached only when the trial label does not apply; with no selection the
                    // price falls back to "..." and the button stays disabled.
                    when (uiState.selectedProduct?.billingPeriod) {
                        BillingPeriod.LIFETIME -> "Buy Lifetime Access"
                        else -> "Subscribe - ${uiState.selectedProduct?.formatPrice() ?: "..."}"
                    }
                }
                Text(text = label, fontWeight = FontWeight.Bold)
            }
        }

        // Separates the purchase button from the restore link.
        Spacer(modifier = Modifier.height(12.dp))

        // Restore purchases
        TextButton(
            onClick = { onAction(SubscriptionAction.RestorePurchases) },
        ) {
            // Restore only sends RestorePurchases; it does not check isLoading before sending.
            Text(
                "Restore Purchases",
                color = AppColors.CardHighlight,
                fontWeight = FontWeight.Medium,
            )
        }

        // Separates the restore link from the promo code entry.
        Spacer(modifier = Modifier.height(16.dp))

        // Promo code
        PromoCodeSection(
            code = uiState.promoCode,
            resultMessage = uiState.promoResultMessage,
            isSuccess = uiState.promoSuccess,
            isLoading = uiState.isLoading,
            onCodeChange = { onAction(SubscriptionAction.UpdatePromoCode(it)) },
            onApply = { onAction(SubscriptionAction.ApplyPromoCode) },
        )

        // Separates the promo code entry from the fine print.
        Spacer(modifier = Modifier.height(16.dp))

        // Fine print
        Text(
            text = when (uiState.selectedProduct?.billingPeriod) {
                // Only a LIFETIME selection gets the one-time wording; no selection and every
                // other period fall through to the renewal text.
                BillingPeriod.LIFETIME -> "One-time purchase. No recurring charges. " +
                    "Lifetime access to all premium features. " +
                    "Refunds available within 30 days, approved within 24 hours."
                else -> "Cancel anytime. Subscription auto-renews unless cancelled " +
                    "at least 24 hours before the end of the current period."
            },
            modifier = Modifier.padding(horizontal = 16.dp),
            style = MaterialTheme.typography.bodySmall,
            color = AppColors.TextMuted,
            textAlign = TextAlign.Center,
        )

        // Leaves extra empty space after the fine print at the end of the scrolled content.
        Spacer(modifier = Modifier.height(80.dp))
    }
}

// ---------------------------------------------------------------------------
// Features section
// ---------------------------------------------------------------------------

@Composable
fun FeaturesSection() {
    // Each entry pairs a label with an included flag, and the flag picks both the icon and its
    // tint below.
    val features = listOf(
        "Full access to all journeys" to true,
        "Unlimited listening" to true,
        "Unlimited affirmation recording" to true,
        "Never the same session twice" to true,
        "Works fully offline" to true,
    )

    // The whole list sits on one full-width card using the highlight container color.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.CardHighlight),
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            // Destructures each pair into its label and flag.
            features.forEach { (feature, included) ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A true flag shows a check in the success color; a false flag would show a
                    // close icon in the muted color.
                    Icon(
                        if (included) Icons.Default.Check else Icons.Default.Close,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = if (included) AppColors.Success else AppColors.TextMuted,
                    )
                    // Gap between the icon and the feature text.
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = feature,
                        style = MaterialTheme.typography.bodyMedium,
                        color = AppColors.TextPrimary,
                    )
                }
            }
        }
    }
}

// ---------------------------------------------------------------------------
// Trial banner
// ---------------------------------------------------------------------------

@Composable
fun TrialBanner() {
    // Plain card with a 1dp highlight border and fixed text; whether it shows at all is decided by
    // the AnimatedVisibility in the caller.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.CardHighlight),
        border = BorderStroke(1.dp, AppColors.Highlight),
    ) {
        // The text takes the padding itself, so the card has no inner column.
        Text(
            text = "7-day free trial included",
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.bodyMedium,
            color = AppColors.TextPrimary,
        )
    }
}

// ---------------------------------------------------------------------------
// Lifetime member badge
// ---------------------------------------------------------------------------

@Composable
fun LifetimeMemberBadge() {
    // The border is painted with a horizontal gradient that starts and ends on Highlight with
    // HighlightMid in the middle, which is why it uses the Brush overload of BorderStroke.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.CardHighlight),
        border = BorderStroke(
            2.dp,
            Brush.horizontalGradient(
                listOf(AppColors.Highlight, AppColors.HighlightMid, AppColors.Highlight),
            ),
        ),
    ) {
        // Fixed text, shown only for the LIFETIME tier.
        Text(
            text = "Lifetime Member",
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = AppColors.TextPrimary,
        )
    }
}

// ---------------------------------------------------------------------------
// Product card
// ---------------------------------------------------------------------------

@Composable
fun ProductCard(
    product: Product,
    savingsPercent: Int,
    isSelected: Boolean,
    hasFreeTrial: Boolean,
    onClick: () -> Unit,
) {
    // Selection drives the border color and width, the background, and the radio circle together,
    // so all of them change in one recomposition.
    val borderColor = if (isSelected) AppColors.Accent else AppColors.Outline
    val bgColor = if (isSelected) {
        AppColors.CardHighlight
    } else {
        AppColors.CardSurface
    }
    // These two flags pick the extra label under the price row; monthly gets neither and relies on
    // the trial badge instead.
    val isAnnual = product.billingPeriod == BillingPeriod.ANNUAL
    val isLifetime = product.billingPeriod == BillingPeriod.LIFETIME

    // The whole card is clickable, so a tap anywhere sends the selection callback, not only a tap
    // on the radio circle.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = bgColor),
        border = BorderStroke(
            width = if (isSelected) 2.dp else 1.dp,
            color = borderColor,
        ),
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1 lets the price column take the width the 12dp spacer and the 24dp radio
                // circle do not use.
                Column(modifier = Modifier.weight(1f)) {
                    // Interval tag + today price + strikethrough
                    val intervalLabel = when (product.billingPeriod) {
                        // Any period without a branch here falls to the else branch and shows no
                        // interval label.
                        BillingPeriod.MONTHLY -> "per month"
                        BillingPeriod.ANNUAL -> "per year"
                        BillingPeriod.LIFETIME -> "one-time"
                        else -> ""
                    }

                    // Bottom alignment lines up the small interval label with the bottom edge of
                    // the larger price text.
                    Row(verticalAlignment = Alignment.Bottom) {
                        Text(
                            text = intervalLabel,
                            style = MaterialTheme.typography.labelSmall,
                            color = AppColors.TextSecondary,
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        // The price string comes from formatPrice on the product itself.
                        Text(
                            text = product.formatPrice(),
                            style = MaterialTheme.typography.headlineSmall,
                            fontWeight = FontWeight.Bold,
                            color = AppColors.TextPrimary,
                        )
                        // The struck-through original price shows only when originalPrice is
                        // non-null; the card computes no discount of its own.
                        product.originalPrice?.let { original ->
                            Spacer(modifier = Modifier.width(6.dp))
                            Text(
                                text = original,
                                style = MaterialTheme.typography.bodySmall.copy(
                                    textDecoration = TextDecoration.LineThrough,
                                ),
                                color = AppColors.TextSecondary,
                            )
                        }
                    }

                    // Lifetime cards add this line under the price row as well as the deal label
                    // further down.
                    if (isLifetime) {
                        Text(
                            text = "Never pay again",
                            style = MaterialTheme.typography.bodySmall,
                            color = AppColors.CardHighlight,
                        )
                    }
                }

                // Keeps the price column from touching the radio circle.
                Spacer(modifier = Modifier.width(12.dp))

                // Radio circle
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .background(
                            color = if (isSelected) AppColors.CardHighlight
                            else Color.Transparent,
                            shape = CircleShape,
                        )
                        .then(
                            if (!isSelected) {
                                // Only the unselected circle gets an outline, and the selected one
                                // is filled instead; then() appends either the border or an empty
                                // Modifier so the chain stays one expression.
                                Modifier.border(
                                    2.dp,
                                    AppColors.Outline,
                                    CircleShape,
                                )
                            } else Modifier,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // The check icon appears only inside the filled circle of the selected card.
                    if (isSelected) {
                        Icon(
                            Icons.Default.Check,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = AppColors.Outline,
                        )
                    }
                }
            }

            // Lifetime and annual labels exclude each other, and a monthly card shows neither.
            if (isLifetime) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = "Best deal - Pay once",
                    style = MaterialTheme.typography.labelSmall,
                    color = AppColors.CardHighlight,
                    fontWeight = FontWeight.Bold,
                )
            } else if (isAnnual) {
                // The annual label sits 4dp under the price row, the same gap as the lifetime
                // label.
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = "Billed once a year",
                    style = MaterialTheme.typography.labelSmall,
                    color = AppColors.TextSecondary,
                )
            }

            // Free trial badge for monthly
            if (hasFreeTrial && product.billingPeriod == BillingPeriod.MONTHLY) {
                // Shown only when the user is trial eligible and the card is MONTHLY, so annual
                // and lifetime cards never carry this badge.
                Spacer(modifier = Modifier.height(8.dp))
                // contentColor on the Surface sets the badge text color, because the Text sets
                // none of its own.
                Surface(
                    shape = RoundedCornerShape(8.dp),
                    color = AppColors.Highlight,
                    contentColor = AppColors.Outline,
                ) {
                    Text(
                        text = "7-DAY FREE TRIAL",
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                        style = MaterialTheme.typography.labelSmall,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}

// ---------------------------------------------------------------------------
// Promo code section
// ---------------------------------------------------------------------------

@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
fun PromoCodeSection(
    code: String,
    resultMessage: String?,
    isSuccess: Boolean,
    isLoading: Boolean,
    onCodeChange: (String) -> Unit,
    onApply: () -> Unit,
) {
    // When the keyboard slides up over the code field, the focused row
    // scrolls into view so the apply button stays reachable.
    val keyboardController = LocalFocusManager.current
    // The requester is remembered so the same instance stays attached to the column across
    // recompositions.
    val bringIntoView = remember { BringIntoViewRequester() }
    // bringIntoView is a suspend function, so it needs a coroutine scope tied to this composable.
    val scope = rememberCoroutineScope()

    // The requester sits on the whole column rather than the field, so a request scrolls the
    // heading, the field, the button and any result message into view together.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .bringIntoViewRequester(bringIntoView),
    ) {
        Text(
            text = CatalogLoader.translate("Have a discount code?"),
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.Medium,
            color = AppColors.TextPrimary,
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The hint goes through translate as a single string, with curly quotes written as
        // escapes.
        Text(
            text = CatalogLoader.translate(
                "For your discount. Got a friend's invite code? " +
                    "Use \u201cRedeem an invite code\u201d on the subscription screen.",
            ),
            style = MaterialTheme.typography.bodySmall,
            color = AppColors.TextMuted,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Top alignment keeps the button level with the top of the field if the field grows.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
        ) {
            // The field is controlled: it shows code from state, and each edit goes through
            // onCodeChange to the view model and comes back as the new value.
            OutlinedTextField(
                value = code,
                onValueChange = onCodeChange,
                modifier = Modifier
                    .weight(1f)
                    .onFocusChanged {
                        // Only gaining focus triggers the scroll; losing focus is ignored.
                        if (it.isFocused) {
                            // Launched in the remembered scope because the focus callback is not a
                            // coroutine.
                            scope.launch { bringIntoView.bringIntoView() }
                        }
                    },
                placeholder = { Text(CatalogLoader.translate("Promo Code")) },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Characters,
                    imeAction = ImeAction.Go,
                ),
                keyboardActions = KeyboardActions(onGo = {
                    keyboardController.clearFocus()
                    onApply()
                }),
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
            )
            // Gap between the field and the button.
            Spacer(modifier = Modifier.width(8.dp))
            // Clears focus from the field before applying, the same pair of steps the keyboard's
            // Go action runs.
            Button(
                onClick = {
                    keyboardController.clearFocus()
                    onApply()
                },
                enabled = !code.isBlank() && !isLoading,
                shape = RoundedCornerShape(12.dp),
                modifier = Modifier.height(56.dp),
            ) {
                // Enabled only for a non-blank code while nothing is loading; the same isLoading
                // flag also disables the main purchase button.
                Text(CatalogLoader.translate("Apply"), style = MaterialTheme.typography.labelMedium)
            }
        }
        // No message means no spacer and no text; a message shows in the success color or the
        // error color according to isSuccess.
        resultMessage?.let {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = it,
                style = MaterialTheme.typography.bodySmall,
                color = if (isSuccess) AppColors.Success else AppColors.Error,
            )
        }
    }
}
