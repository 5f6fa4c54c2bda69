package app.backup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Which on-device databases were at which schema version when the backup was made. */
@Serializable
data class SchemaVersions(
    @SerialName("app_database")
    val appDatabase: Int,
    @SerialName("sdk_database")
    val sdkDatabase: Int,
)
