package app.update

/** How an update is fetched: opened in the browser, or downloaded and installed by the system. */
enum class DownloadMode { BROWSER, SYSTEM_DOWNLOAD_AND_INSTALL }
