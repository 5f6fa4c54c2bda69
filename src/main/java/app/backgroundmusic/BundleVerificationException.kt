/*
 * Signals a failed bundle check; the two-String constructor builds one message from the bundle ID
 * and the reason.
 */
package app.backgroundmusic

class BundleVerificationException : Exception {
    constructor(message: String) : super(message)
    constructor(bundleId: String, reason: String) : super("Bundle verification failed for '$bundleId': $reason")
    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
