package app.client.config

/** The resource ids a flavor brands the app with (built by AppUtils.resolveFlavor). */
data class ResourceIds(
    val primaryColor: Int,
    val primaryButtonColor: Int,
    val playButtonColor: Int,
    val logoResId: Int,
    val launcherLabel: Int,
    val playStoreTitle: Int,
    val shortDesc: Int,
)
