/*
 * Wraps the exception behind a failed download as a WorkResult.
 */
package app.bundle.install

data class Failure(
    val exception: Exception,
) : WorkResult()
