/*
 * Carries the local file path of a finished download as a WorkResult.
 */
package app.bundle.install

data class Success(
    val localPath: String,
) : WorkResult()
