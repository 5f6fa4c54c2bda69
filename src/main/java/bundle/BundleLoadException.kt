/*
 * Exception with a message and an optional cause, which defaults to null.
 */
package bundle

class BundleLoadException(
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause)
