package app.coherence

/** A checksum-valid delta held back while a session is active; it is not applied yet. */
class BufferedReload : ReloadResult()
