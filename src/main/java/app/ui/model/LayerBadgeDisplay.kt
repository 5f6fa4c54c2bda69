package app.ui.model

/**
 * Display data for one layer badge, active by default, with its layer type and engine key.
 */
data class LayerBadgeDisplay(
    val name: String,
    val emoji: String,
    val isActive: Boolean = true,
    val layerType: String,
    val engineKey: String
)
