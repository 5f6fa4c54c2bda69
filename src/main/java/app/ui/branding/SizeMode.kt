package app.ui.branding

/** Where a PlayButton sits: the default player colours, or the hub's. */
enum class SizeMode {
    Default,
    Hub
}
