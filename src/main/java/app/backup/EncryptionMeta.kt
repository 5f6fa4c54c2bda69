/*
 * Serializable record of a backup's cipher and key-derivation settings; all fields have defaults,
 * and the three tuning numbers serialize under snake_case keys.
 */
package app.backup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dalsatro.app.backup.EncryptionMeta")
data class EncryptionMeta(
    val algorithm: String = "AES-256-GCM",
    val kdf: String = "Argon2id",
    @SerialName("kdf_memory_kb") val kdfMemoryKb: Int = 65536,
    @SerialName("kdf_iterations") val kdfIterations: Int = 3,
    @SerialName("kdf_parallelism") val kdfParallelism: Int = 1
)
