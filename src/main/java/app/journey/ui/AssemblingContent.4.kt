package app.journey.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppShapes
import app.ui.model.FeatureEducation
import app.ui.model.SubliminalCatalog

private enum class StepState { COMPLETED, ACTIVE, PENDING }

@Composable
private fun AssemblyStepRow(
    text: String,
    state: StepState,
    rowMinHeight: Dp,
    modifier: Modifier = Modifier,
    enableAnimation: Boolean = true,
    animDurationMs: Int = 300,
) {
    val color = when (state) {
        StepState.COMPLETED -> AppColors.success
        StepState.ACTIVE -> AppColors.neutralText
        StepState.PENDING -> AppColors.neutralText.copy(alpha = 0.4f)
    }
    val iconChar = when (state) {
        StepState.COMPLETED -> "✓"
        StepState.ACTIVE -> "●"
        StepState.PENDING -> "○"
    }
    val layoutModifier = modifier
        .fillMaxWidth()
        .defaultMinSize(minHeight = rowMinHeight)
        .padding(vertical = 2.dp)

    // The keys cover the state, text, colour and icon, so a change to any of them builds a new row
    // rather than reusing the old one.
    val keyedRow = remember(state, text, color, iconChar) {
        movableContentOf {
            Row(
                modifier = layoutModifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(iconChar, style = MaterialTheme.typography.bodyMedium, color = color)
                Spacer(Modifier.width(8.dp))
                Text(text, style = MaterialTheme.typography.bodyMedium, color = color)
            }
        }
    }

    // This path draws the same row directly with no AnimatedContent; the TV variant always takes
    // it.
    if (!enableAnimation) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = rowMinHeight)
                .padding(vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(iconChar, style = MaterialTheme.typography.bodyMedium, color = color)
            Spacer(Modifier.width(8.dp))
            Text(text, style = MaterialTheme.typography.bodyMedium, color = color)
        }
        return
    }

    // A negative duration is treated as zero, so the swap between states happens with no visible
    // fade.
    val fadeDur = animDurationMs.coerceAtLeast(0)
    AnimatedContent(
        targetState = state,
        transitionSpec = {
            fadeIn(tween(fadeDur)) togetherWith fadeOut(tween(fadeDur))
        },
        label = "step_$text"
    ) {
        // The lambda's state argument is ignored; the row always shows the state captured in
        // keyedRow.
        keyedRow()
    }
}

@Composable
fun LayerBadge(title: String, label: String, kind: String, featureKey: String, expanded: Boolean, onClick: () -> Unit) {
    // Any kind other than the three listed falls back to neutral colours, and textColor below
    // follows the same rule.
    val bgColor = when (kind) {
        "conscious" -> AppColors.consciousAccent.copy(alpha = 0.12f)
        "subliminal" -> Color(0xFF9B59B6).copy(alpha = 0.12f)
        "dual" -> AppColors.dualAccent.copy(alpha = 0.12f)
        else -> AppColors.neutralBackground
    }
    val textColor = when (kind) {
        "conscious" -> AppColors.consciousAccent
        "subliminal" -> Color(0xFF9B59B6)
        "dual" -> AppColors.dualAccent
        else -> AppColors.neutralText
    }
    // Resolve the feature key to its education entry in two lookups.
    val feature: FeatureEducation? = remember(featureKey) {
        // An empty key skips both lookups. A miss in either map also gives null, which disables
        // the click and hides the glyph and the detail panel.
        if (featureKey.isNotEmpty()) {
            SubliminalCatalog.engineEntries[featureKey]?.let { SubliminalCatalog.featuresByKey[it] }
        } else {
            null
        }
    }
    Column {
        Row(
            modifier = Modifier
                .background(bgColor, AppShapes.small)
                .clickable(enabled = feature != null) { onClick() }
                .padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(title, fontSize = 10.sp)
            Spacer(Modifier.width(4.dp))
            Text(label, style = MaterialTheme.typography.labelSmall, color = textColor, maxLines = 1)
            if (feature != null) {
                Spacer(Modifier.width(2.dp))
                // The glyph shows ▾ while expanded and ⓘ otherwise, and it only appears when there
                // is a feature to open.
                Text(if (expanded) "▾" else "ⓘ", fontSize = 8.sp, color = textColor.copy(alpha = 0.6f))
            }
        }
        AnimatedVisibility(
            visible = expanded && feature != null,
            enter = expandVertically() + fadeIn(tween(200)),
            exit = shrinkVertically() + fadeOut(tween(150))
        ) {
            // The panel content can still run while it animates out, so a null feature draws an
            // empty panel instead of failing the smart cast.
            val f = feature ?: return@AnimatedVisibility
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.85f)
                    .background(AppColors.cardBackground, AppShapes.medium)
                    .padding(12.dp)
            ) {
                Text(f.name, style = MaterialTheme.typography.bodySmall, color = AppColors.headingText)
                Spacer(Modifier.height(4.dp))
                Text(f.detail, style = MaterialTheme.typography.bodySmall, color = AppColors.neutralText)
            }
        }
    }
}

@Composable
fun modeTabPreviewContainer(border: Color) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, border, AppShapes.medium)
            .background(AppColors.cardBackground, AppShapes.medium)
            .padding(12.dp)
    ) {
        Text(
            "Preview",
            style = MaterialTheme.typography.labelSmall,
            color = AppColors.mutedText
        )
        Spacer(Modifier.height(4.dp))
        Text(
            "Select a mode to preview.",
            style = MaterialTheme.typography.bodySmall,
            color = AppColors.mutedText
        )
    }
}

@Composable
fun sessionCardContainer(plays: Int, topSignal: String?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.sessionBackground, AppShapes.medium)
            .padding(16.dp)
    ) {
        Text(
            "Session: $plays plays",
            style = MaterialTheme.typography.labelSmall,
            color = AppColors.mutedText
        )
        // With no top signal, the line and its spacer are both left out.
        if (topSignal != null) {
            Spacer(Modifier.height(4.dp))
            Text(
                topSignal,
                style = MaterialTheme.typography.labelSmall,
                color = AppColors.dualAccent
            )
        }
        Spacer(Modifier.height(2.dp))
        Text("Settings auto-saved", style = MaterialTheme.typography.labelSmall, color = AppColors.mutedText)
    }
}

@Composable
fun progressStepsContainer(steps: List<String>, currentStep: Int, usesCustom: Boolean, rowMinHeight: Dp) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
    ) {
        steps.forEachIndexed { index, step ->
            val active = index == currentStep
            assemblyStepRow(
                text = if (step.startsWith("✓")) step else step,
                isActive = active,
                isCompleted = index < currentStep,
            )
        }
        // The warm-up row is active only while currentStep is negative and is never marked
        // completed.
        if (!usesCustom) {
            Spacer(Modifier.height(4.dp))
            assemblyStepRow(
                text = "NPU warming up (~3-10s first session, warm cache instant)",
                isActive = currentStep < 0,
                isCompleted = false,
                modifier = Modifier.padding(top = 2.dp),
            )
        }
    }
}

@Composable
fun assemblyStepRow(text: String, isActive: Boolean, isCompleted: Boolean, modifier: Modifier = Modifier) {
    // Completed wins over active, so a row flagged as both shows the completed tick.
    val state = when {
        isCompleted -> StepState.COMPLETED
        isActive -> StepState.ACTIVE
        else -> StepState.PENDING
    }

    AssemblyStepRow(
        text = text,
        state = state,
        rowMinHeight = 28.dp,
        modifier = modifier
    )
}

@Composable
fun assemblyStepRowTv(text: String, isActive: Boolean, isCompleted: Boolean, modifier: Modifier = Modifier) {
    val state = when {
        isCompleted -> StepState.COMPLETED
        isActive -> StepState.ACTIVE
        else -> StepState.PENDING
    }

    AssemblyStepRow(
        text = text,
        state = state,
        rowMinHeight = 32.dp,
        modifier = modifier,
        enableAnimation = false
    )
}
