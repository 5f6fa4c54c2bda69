package app.ui.model

/** Solo a specific layer. */
data class SoloLayer(val layer: String) : AudioCommand
