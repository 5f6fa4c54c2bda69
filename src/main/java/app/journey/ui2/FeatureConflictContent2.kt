/*
 * Draws the body of a feature-conflict dialog from one ConflictExplanation: a severity header, the
 * explanation, a tinted recommendation, an optional expandable "why" section and a button row. The
 * conflictType drives three when blocks with no else branch, which pick the icon, the title and
 * the button layout, so a new severity must be handled in each one. The only state owned here is
 * the remembered expand flag of the why section. The two action callbacks go straight to buttons,
 * which run them on click.
 */
package app.journey.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.ui.model.ConflictExplanation
import app.ui.model.ConflictSeverity
import app.ui2.NavigationEvent

/**
 * Built by DialogContentLambda's tag-0 path as the Surface content; every field is read each time
 * invoke runs.
 */
internal class FeatureConflictContent2(
    private val conflict: ConflictExplanation,
    private val preferSassy: Boolean,
    private val onPrimaryAction: () -> Unit,
    private val onSecondaryAction: () -> Unit
) : (Composer, Int) -> Unit {

    @Composable
    override operator fun invoke(composer: Composer, changed: Int) {
        Column(
            modifier = Modifier
                .padding(24.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // As an expression with no else, this when compiles only while it covers every
            // ConflictSeverity constant.
            val headerIcon = when (conflict.conflictType) {
                ConflictSeverity.ERROR   -> "⚡"
                ConflictSeverity.WARNING -> "⚠️"
                ConflictSeverity.INFO    -> "✨"
            }
            val headerTitle = when (conflict.conflictType) {
                ConflictSeverity.ERROR   -> "Feature Conflict"
                ConflictSeverity.WARNING -> "Performance Note"
                ConflictSeverity.INFO    -> "Great Combination!"
            }

            // Icon and title are joined by one space, e.g. INFO gives the sparkle followed by
            // "Great Combination!".
            Text(
                text = "$headerIcon $headerTitle",
                color = AppColors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(16.dp))

            // The sassy wording is only used when requested and available
            val explanationText = if (!preferSassy || conflict.sassyExplanation.isEmpty())
                // Example: preferSassy=true with an empty sassyExplanation still shows
                // explanation; only true plus non-empty sassy text switches.
                conflict.explanation else conflict.sassyExplanation

            Text(
                text = explanationText,
                color = AppColors.textSecondary,
                fontSize = 14.sp,
                textAlign = TextAlign.Start,
                lineHeight = 20.sp
            )
            Spacer(modifier = Modifier.height(12.dp))

            // Read once so the recommendation text, its tint and the ERROR and INFO primary
            // buttons share one accent value.
            val accentColor = AppColors.accent

            // The tint is the accent at 8% alpha with 8dp rounding; because background comes
            // before padding in the chain, the tint also covers the 12dp inset.
            Text(
                text = "💡 ${conflict.recommendation}",
                color = accentColor,
                fontSize = 13.sp,
                textAlign = TextAlign.Start,
                lineHeight = 18.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = accentColor.copy(alpha = 0.08f),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(12.dp)
            )

            // The whole why section, its flag included, is composed only while whyExplanation is
            // non-empty; if the text empties and later returns, the section starts collapsed
            // again.
            if (conflict.whyExplanation.isNotEmpty()) {
                // Starts false so the section opens collapsed; with no keys, the choice survives
                // recompositions even when a different conflict is passed in at this position.
                var showWhy by remember { mutableStateOf(false) }
                Spacer(modifier = Modifier.height(8.dp))
                // The English text is the lookup argument to CatalogLoader.t; the clickable spans
                // the full width, and the 4dp vertical padding lies inside the clickable area.
                Text(
                    text = CatalogLoader.t("Why does this happen?"),
                    color = accentColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    textDecoration = TextDecoration.Underline,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { showWhy = !showWhy }
                        .padding(vertical = 4.dp)
                )
                // Expands and shrinks vertically as showWhy flips, with the body drawn by
                // ConflictExplanationContent.
                AnimatedVisibility(
                    visible = showWhy,
                    enter = expandVertically(),
                    exit = shrinkVertically(),
                    content = ConflictExplanationContent(conflict)
                )
            }
            Spacer(modifier = Modifier.height(20.dp))

            // ERROR and WARNING place a secondary and a primary button right-aligned with 12dp
            // between them; INFO shows only a full-width primary button, so onSecondaryAction is
            // never wired for INFO.
            when (conflict.conflictType) {
                ConflictSeverity.ERROR -> {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End
                    ) {
                        // Only the ERROR secondary button overrides its content color; the WARNING
                        // outlined button keeps the default colors.
                        OutlinedButton(
                            colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.textSecondary),
                            content = BlitzItem.errorSecondaryLabel,
                            onClick = onSecondaryAction
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        // Unlike the fixed BlitzItem labels in the other branches, the ERROR
                        // primary label is built from the conflict itself.
                        Button(
                            colors = ButtonDefaults.buttonColors(containerColor = accentColor),
                            content = NavigationEvent(conflict, 14),
                            onClick = onPrimaryAction
                        )
                    }
                }
                ConflictSeverity.WARNING -> {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End
                    ) {
                        OutlinedButton(
                            content = BlitzItem.warningSecondaryLabel,
                            onClick = onSecondaryAction
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        // WARNING's primary button is filled with the warning color rather than
                        // the accent.
                        Button(
                            colors = ButtonDefaults.buttonColors(containerColor = AppColors.warning),
                            content = BlitzItem.warningPrimaryLabel,
                            onClick = onPrimaryAction
                        )
                    }
                }
                ConflictSeverity.INFO -> {
                    Button(
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(containerColor = accentColor),
                        content = BlitzItem.infoPrimaryLabel,
                        onClick = onPrimaryAction
                    )
                }
            }
        }
    }
}
