package app.bundle.install

/** Outcome of one content download: [Success] or [Failure]. */
sealed class WorkResult
