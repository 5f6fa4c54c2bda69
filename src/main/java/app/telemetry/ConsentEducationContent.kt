/*
 * Renders the consent dialog body as a centered column: a title, an explanation paragraph, a
 * full-width accept button wired to onConfirm, a full-width outlined decline button wired to
 * onDecline, and a text toggle that expands a details section. The caller owns showSummary. The
 * toggle flips it, and both the toggle label and the animated details read it, so a change made by
 * the caller also reopens or collapses the details.
 */
package app.telemetry

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes
import app.i18n.CatalogLoader

/**
 * Body of the consent dialog for anonymous diagnostics: explanation, accept and decline
 * buttons, and a toggle that reveals more details.
 */
@Composable
fun ConsentEducationSlot(
    onConfirm: () -> Unit,
    onDecline: () -> Unit,
    showSummary: MutableState<Boolean>
) {
    Column(
        modifier = Modifier.padding(AppDimens.paddingLarge),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The title goes through CatalogLoader.localize, while the other texts in this column are
        // written as literals.
        Text(
            text = CatalogLoader.localize("Help Us Improve"),
            color = AppColors.onSurface,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.height(AppDimens.paddingMedium))

        Text(
            text = "Would you like to share anonymous diagnostics? This helps us find and fix bugs faster — " +
                    "especially crash reports that we can't see otherwise.",
            color = AppColors.textSecondary,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp
        )

        Spacer(Modifier.height(AppDimens.paddingLarge))

        // Both buttons fill the width and share AppShapes.large, so they are the same size. Accept
        // uses filled primary colors, while decline keeps the outlined style with only
        // contentColor overridden.
        Button(
            onClick = onConfirm,
            modifier = Modifier.fillMaxWidth(),
            shape = AppShapes.large,
            colors = ButtonDefaults.buttonColors(
                containerColor = AppColors.primary,
                contentColor = AppColors.onPrimary
            ),
            content = { ConsentShareDiagnosticsButtonContent() }
        )

        Spacer(Modifier.height(AppDimens.spacingM))

        OutlinedButton(
            onClick = onDecline,
            modifier = Modifier.fillMaxWidth(),
            shape = AppShapes.large,
            colors = ButtonDefaults.outlinedButtonColors(
                contentColor = AppColors.onSurface
            ),
            content = { ConsentNotNowButtonContent() }
        )

        Spacer(Modifier.height(AppDimens.paddingMedium))

        // Toggles the details section below
        TextButton(onClick = { showSummary.value = !showSummary.value }) {
            // The label reads showSummary: it shows "What we collect" while collapsed and "Hide
            // details" while expanded.
            Text(text = if (showSummary.value) "Hide details" else "What we collect")
        }

        // The details composable animates in when showSummary turns true, and leaves composition
        // after its exit animation when it turns false.
        AnimatedVisibility(visible = showSummary.value, content = { ConsentEducationBodyContent() })
    }
}
