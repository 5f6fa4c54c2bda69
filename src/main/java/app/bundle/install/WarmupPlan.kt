package app.bundle.install

/** WarmupTierBuilder's result: how many leading paths (the first two tiers, at most 64 each) come first, and every tier in order. */
data class WarmupPlan(
    val leadingPathCount: Int,
    val tiers: List<WarmupTier>
)
