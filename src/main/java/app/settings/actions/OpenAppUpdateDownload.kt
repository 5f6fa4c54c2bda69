package app.settings.actions

/**
 * Event carrying the download url for an available app update.
 */
data class OpenAppUpdateDownload(val url: String) : CurveType
