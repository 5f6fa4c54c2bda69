/*
 * Failed bundle result: id, reason, status defaulting to FAILED, optional cause.
 */
package bundle

data class Failure(
    val bundleId: String,
    val reason: String,
    val status: BundleStatus = BundleStatus.FAILED,
    val exception: Throwable? = null
) : BundleResult()
