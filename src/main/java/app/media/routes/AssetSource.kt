package app.media.routes

/**
 * The animation path in use: HYBRID (GPU, needs the Rgba16f preflight), or its fallbacks LEGACY
 * and STATELESS; the diagnostics snapshot counts frames of each.
 */
enum class AssetSource {
    LEGACY,
    HYBRID,
    STATELESS,
}
