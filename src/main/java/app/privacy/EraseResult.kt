package app.privacy

/** What an erase came to: [Finished] once it ran, [ServerFailed] when the server request failed first. */
sealed interface EraseResult
