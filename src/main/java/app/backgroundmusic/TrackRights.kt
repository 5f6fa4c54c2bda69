/*
 * Records a track's rights holder, licence type, scope and evidence for attribution decisions.
 */
package app.backgroundmusic

data class TrackRights(
    val rightsHolder: String,
    val licenceType: LicenceType,
    val scope: String,
    val evidence: String,
    val attributionRequired: Boolean = false,
    val attributionString: String?,
    val attestedPendingWritten: Boolean = false,
)
