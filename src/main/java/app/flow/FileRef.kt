package app.flow

/** A single file the scan has decided is garbage. */
data class FileRef(val path: String, val bytes: Long)
