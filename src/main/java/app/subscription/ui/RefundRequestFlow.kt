/*
 * Renders a two-stage refund request screen driven by a view model's UI state. RefundRequestFlow
 * collects that state and draws a header that stays in place. Below it, it shows either the form
 * or, once the state reports done, a confirmation. The form keeps no state of its own: it reads
 * the reason, description, error and processing flag from the state and sends each user action
 * back through callbacks. RefundRequestFlow wires those callbacks to the view model's
 * selectReason, updateDescription and submitRefund. The close icon and the confirmation's Done
 * button both invoke the same dismiss callback.
 */
package app.subscription.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes
import com.dalsatro.app.R
import com.dalsatro.app.subscription.ui.RefundRequestViewModel

/**
 * Confirmation stage with no state of its own; it needs only the dismiss action for its button and
 * an amount in cents that decides whether a refund line appears.
 */
@Composable
fun RefundDoneContent(onClick: () -> Unit, refundedAmountCents: Long) {
    // Centered both ways and filling the space below the header, so the confirmation sits in the
    // middle of the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppDimens.paddingLarge),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            Icons.Default.CheckCircle,
            contentDescription = stringResource(R.string.success_refund),
            tint = AppColors.primary,
            modifier = Modifier.size(64.dp),
        )
        Spacer(Modifier.height(AppDimens.paddingLarge))
        Text(
            CatalogLoader.localize("Refund Requested"),
            color = AppColors.onSurface,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(AppDimens.paddingMedium))
        // The amount line and its spacer appear only for a positive amount, so zero or negative
        // cents leave just the heading and the general message.
        if (refundedAmountCents > 0) {
            // Cents become dollars by dividing by 100.0 and rounding to two places, so 1999 cents
            // shows as "Up to $19.99 will be refunded"; the escaped dollar sign keeps Kotlin from
            // reading it as a string template.
            Text(
                "Up to \$" + String.format("%.2f", refundedAmountCents / 100.0) + " will be refunded",
                color = AppColors.primary,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(AppDimens.spacingM))
        }
        Text(
            "We've received your request and will review it shortly. Approved refunds are processed automatically within 24 hours, and we'll notify you here when it's done.",
            color = AppColors.onSurfaceVariant,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp,
        )
        Spacer(Modifier.height(AppDimens.iconSize))
        // Done calls the same callback as the header's close icon, so leaving from either place
        // behaves alike.
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            shape = AppShapes.large,
            colors = ButtonDefaults.buttonColors(
                containerColor = AppColors.primary,
                contentColor = AppColors.onPrimary,
            ),
        ) { Text("Done") }
    }
}

/**
 * Draws the form purely from state; every change goes out through a callback and shows on screen
 * only when the caller supplies an updated state.
 */
@Composable
fun RefundFormContent(
    state: RefundFlowUiState,
    onReasonSelected: (RefundReason) -> Unit,
    onDescriptionChange: (String) -> Unit,
    onSubmit: () -> Unit,
) {
    // The column scrolls because the reason list, text field and footer can be taller than the
    // available space, especially once the parent's keyboard padding shrinks it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(AppDimens.paddingLarge),
        verticalArrangement = Arrangement.Top,
    ) {
        Surface(
            shape = AppShapes.large,
            color = AppColors.surface,
        ) {
            Text(
                "Refunds are available within 30 days of purchase.",
                modifier = Modifier.padding(AppDimens.paddingMedium),
                color = AppColors.onSurfaceVariant,
                fontSize = 14.sp,
            )
        }
        Spacer(Modifier.height(AppDimens.spacingXl))

        Text(
            CatalogLoader.localize("Reason for refund"),
            color = AppColors.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(Modifier.height(AppDimens.spacingM))

        // One selectable row per RefundReason constant, in declaration order, labelled with the
        // constant's name as written.
        RefundReason.entries.forEach { reason ->
            Surface(
                shape = AppShapes.large,
                color = if (state.selectedReason == reason) {
                    AppColors.primary.copy(alpha = 0.15f)
                } else {
                    AppColors.surface
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = { onReasonSelected(reason) }),
            ) {
                Row(
                    modifier = Modifier.padding(AppDimens.paddingMedium),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(
                        selected = state.selectedReason == reason,
                        onClick = { onReasonSelected(reason) },
                    )
                    Text(reason.name, color = AppColors.onSurface)
                }
            }
            Spacer(Modifier.height(AppDimens.spacingS))
        }

        Spacer(Modifier.height(AppDimens.paddingLarge))

        Text(
            CatalogLoader.localize("Additional details (optional)"),
            color = AppColors.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(Modifier.height(AppDimens.spacingM))
        // The field is controlled: it shows state.description, so typed text appears only after
        // onDescriptionChange produces a new state.
        OutlinedTextField(
            value = state.description,
            onValueChange = onDescriptionChange,
            modifier = Modifier.fillMaxWidth().height(100.dp),
            placeholder = { Text("Tell us more about your request") },
            shape = AppShapes.large,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = AppColors.onSurface,
                unfocusedTextColor = AppColors.onSurface,
                cursorColor = AppColors.primary,
                focusedBorderColor = AppColors.primary,
                unfocusedBorderColor = AppColors.outline,
            ),
        )

        // Error message
        if (state.error != null) {
            // Spacing and text are added together, and only while an error is set.
            Spacer(Modifier.height(AppDimens.paddingMedium))
            Text(state.error, color = AppColors.error, fontSize = 14.sp, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth())
        }

        // The button below stays disabled until a reason is chosen and while a submission is
        // processing. The description alone never enables it, and repeat taps during processing
        // are ignored while its label reads "Submitting...".
        Spacer(Modifier.height(AppDimens.iconSize))

        // Submit button
        Button(
            onClick = onSubmit,
            modifier = Modifier.fillMaxWidth(),
            enabled = state.selectedReason != null && !state.isProcessing,
            shape = AppShapes.large,
            colors = ButtonDefaults.buttonColors(
                containerColor = AppColors.primary,
                contentColor = AppColors.onPrimary,
            ),
            content = { Text(if (state.isProcessing) "Submitting..." else "Submit Request") },
        )

        // The footer restates the 30-day limit from the banner at the top, for requests that fall
        // outside it.
        Spacer(Modifier.height(AppDimens.paddingLarge))

        Text(
            "For refund requests after 30 days, contact support@app.example",
            color = AppColors.outline,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Entry point that holds the connection to the view model and chooses which stage to show.
 */
@Composable
fun RefundRequestFlow(
    viewModel: RefundRequestViewModel,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Collected as Compose state, so each new uiState value recomposes the header and whichever
    // stage is visible.
    val state by viewModel.uiState.collectAsState()

    // The caller's modifier comes first, then imePadding keeps the form above the on-screen
    // keyboard while typing details, and navigationBarsPadding keeps the buttons clear of the
    // system navigation bar.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors.background)
            .navigationBarsPadding()
            .imePadding(),
        verticalArrangement = Arrangement.Top,
    ) {
        // Header bar
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppDimens.paddingMedium, vertical = AppDimens.spacingM),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The title follows isDone, and weight(1f) gives it the remaining width so the close
            // icon stays at the end of the row.
            Text(
                if (state.isDone) "Refund Requested" else "Request a Refund",
                color = AppColors.onSurface,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f),
            )
            IconButton(onClick = onDismiss) {
                Icon(Icons.Default.Close, contentDescription = "Close")
            }
        }

        if (state.isDone) {
            // The confirmation receives the dismiss action and the amount from the same state the
            // header reads.
            RefundDoneContent(onDismiss, state.refundedAmountCents)
            // Returning from the Column lambda ends this branch, so the form is never composed
            // alongside the confirmation.
            return@Column
        }

        // Method references pass the view model's handlers straight through, so the form never
        // holds the view model itself.
        RefundFormContent(state, viewModel::selectReason, viewModel::updateDescription, viewModel::submitRefund)
    }
}
