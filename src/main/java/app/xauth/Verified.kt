/*
 * VerifyResult for success, holding a post id hash and an optional platform username.
 */
package app.xauth

data class Verified(
    val postIdHash: String,
    val platformUsername: String?,
) : VerifyResult
