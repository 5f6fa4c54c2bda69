package app.ui.wizard

/**
 * Immutable render state for a single theme chip.
 */
data class ThemeChipData(
    val slug: String,
    val displayName: String,
    val emoji: String,
    /**
     * True when this theme is currently part of the selection set.
     */
    val isSelected: Boolean = false,
    /**
     * Pre-computed locked-hint text, or `null` when the chip is unlocked.
     */
    val lockedHint: String?,
    /**
     * True when this chip is selectable in principle but cannot be toggled on
     * because the journey is at the active cap. Defaults to `false`.
     */
    val capBlocked: Boolean = false,
    /**
     * Per-theme weight state.
     *
     * Defaults to [EasingType.NORMAL].
     */
    val weightState: EasingType = EasingType.NORMAL,
)
