package app.device

/** Phone makers whose audio settings get their own hint on the onboarding headphone step. */
enum class OemBrand {
    SAMSUNG,
    XIAOMI,
}
