package app.util

import app.i18n.CatalogLoader

/** Resource texts that composables read outside a Context (the app's name, as the branding shows it). */
object ResourceUtils {
    val appName: String get() = CatalogLoader.translate("Dalsatro")
}
