/*
 * Shows a full-width themed card describing what a preset will sound like, and builds the
 * plain-language lines for it. ArchetypeModeSummary wraps SummaryContent in a Surface, and
 * SummaryContent shows the list that describePreset returns. describePreset gives fixed text for
 * TOROIDAL and otherwise derives both lines from the settings that mapPresetToSettings produces.
 */
package app.ui.wizard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.pipeline.ArchetypePreset
import app.journey3.D9Schedule
import app.pipeline.mapPresetToSettings
import app.theme.AppColors
import app.theme.AppShapes

@Composable
fun ArchetypeModeSummary(preset: ArchetypePreset, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = AppShapes.large,
        color = AppColors.surface,
    ) {
        SummaryContent(preset)
    }
}

internal fun describePreset(preset: ArchetypePreset): List<String> {
    // TOROIDAL returns before mapPresetToSettings is called, so its mapped settings never change
    // its text.
    if (preset == ArchetypePreset.TOROIDAL) {
        return listOf(
            "The densest field — as many “I am” affirmations per minute as the journey can hold",
            "Each line has its own place in 3D, so many different affirmations can be told apart at once",
        )
    }

    val settings = mapPresetToSettings(preset)
    // Thresholds on subliminalTierCount: 6 or more reads deep, 3 or fewer reads light, and 4 or 5
    // falls to rich; for example, 5 gives "Richly layered".
    val layered = when {
        settings.subliminalTierCount >= 6 -> "Deeply layered — many soft background voices wrap around you"
        settings.subliminalTierCount <= 3 -> "Lightly layered — a calm, uncluttered soundscape"
        else -> "Richly layered — a full, immersive soundscape"
    }

    val motionText = when {
        settings.toroidalSpatialEnabled -> "voices drift around you in 3D (on capable phones)"
        else -> "a steady, comfortable stereo space"
    }

    // The CONTINUOUS check must come first, because any enabled D9 that reaches the next branch
    // gets the swelling text.
    val d9Text = when {
        settings.dancingNine9d9Enabled && settings.d9ScheduleMode == D9Schedule.CONTINUOUS ->
            "continuous shimmering harmonics"
        settings.dancingNine9d9Enabled -> "rich harmonics that swell at the key moments"
        else -> "gentle background warmth"
    }

    // Capitalises the motion phrase and joins it to the harmonics phrase, e.g. "A steady,
    // comfortable stereo space, with gentle background warmth".
    val sentence2 = buildString {
        val m = motionText.replaceFirstChar { it.uppercase() }
        append(m)
        append(", with ", d9Text)
    }

    // Both branches return exactly two lines, layering first.
    return listOf(layered, sentence2)
}
