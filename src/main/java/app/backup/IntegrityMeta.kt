/*
 * Serializable integrity record naming the digest algorithm and a file count, defaulting to
 * SHA-256 and zero.
 */
package app.backup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dalsatro.app.backup.IntegrityMeta")
data class IntegrityMeta(
    val algorithm: String = "SHA-256",
    @SerialName("file_count") val fileCount: Int = 0
)
